package com.dravirel.yyhx;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 游戏角色数据参数model
 *
 *
 */
public class RoleParams {

	/**
	 * The field names, not the getter names, become the JSON keys in allParams, so renaming a
	 * field changes the output. role_evel is emitted under that spelling.
	 */
	private String product_name;/** 商品名称 */
	private int role_evel;/** 角色等级 */
	private String role_id;/** 角色ID */
	private String role_name;/** 角色昵称 */
	/**
	 * getPriceYuan divides this by 100, so it is read as hundredths of the currency unit.
	 */
	private double price;/** 商品价格*/
	private String product_id;/** 商品 ID */
	private String product_desc;/** 商品描述 */
	private int buy_num;/** 购买数量 */
	private int coin_num;/** 游戏币 */
	private String server_id;/** 服务器id */
	private String extension;/** 自定义参数 */
	/**
	 * The only String field with a non-null default. org.json drops a key whose value is null, so
	 * unset String fields are missing from allParams, but this one is always present.
	 */
	private String extra_param = "";/** 额外扩展信息 */
	private int ratio;// 充值比例
	private String server_name;
	private String vip;
	private String notify_url;
	private int create_time;
	private int level_up_time;
	private String power;
	private String accname;
	private String order_num;
	private String appstore_product_id;
	private String event;
	private String event_count;

	

	public String getProductId() {
		return product_id;
	}

	public void setProductId(String productId) {
		this.product_id = productId;
	}

	public String getProductName() {
		return product_name;
	}

	public void setProductName(String productName) {
		this.product_name = productName;
	}

	public String getProductDesc() {
		return product_desc;
	}

	public void setProductDesc(String productDesc) {
		this.product_desc = productDesc;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	/**
	 * Example: price 499 gives 4.99, then "4.99"; 1999 gives "19.99". The value passes through
	 * float before being rounded to two decimals.
	 */
	public String getPriceYuan() {
		double price_yuan = price * 1.0 / 100;
        	return String.format("%.2f", Float.parseFloat(price_yuan + ""));
	}

	public int getBuyNum() {
		return buy_num;
	}

	public void setBuyNum(int buyNum) {
		this.buy_num = buyNum;
	}

	public int getCoinNum() {
		return coin_num;
	}

	public void setCoinNum(int coinNum) {
		this.coin_num = coinNum;
	}

	public String getServerId() {
		return server_id;
	}

	public void setServerId(String serverId) {
		this.server_id = serverId;
	}

	public String getRoleId() {
		return role_id;
	}

	public void setRoleId(String roleId) {
		this.role_id = roleId;
	}

	public String getRoleName() {
		return role_name;
	}

	public void setRoleName(String roleName) {
		this.role_name = roleName;
	}

	public int getRoleLevel() {
		return role_evel;
	}

	public void setRoleLevel(int roleLevel) {
		this.role_evel = roleLevel;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getExtraParam() {
		return extra_param;
	}

	public void setExtraParam(String extraParam) {
		this.extra_param = extraParam;
	}

	/**
	 * @return the ratio
	 */
	public int getRatio() {
		return ratio;
	}

	/**
	 * @param ratio
	 *            the ratio to set
	 */
	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	/**
	 * @return the server_name
	 */
	public String getServerName() {
		return server_name;
	}

	/**
	 * @param server_name
	 *            the server_name to set
	 */
	public void setServerName(String server_name) {
		this.server_name = server_name;
	}

	/**
	 * @return the vip
	 */
	public String getVip() {
		return vip;
	}

	/**
	 * @param vip
	 *            the vip to set
	 */
	public void setVip(String vip) {
		this.vip = vip;
	}

	/**
	 * @return the notify_url
	 */
	public String getPayNotifyUrl() {
		return notify_url;
	}

	/**
	 * @param notify_url
	 *            the notify_url to set
	 */
	public void setPayNotifyUrl(String notify_url) {
		this.notify_url = notify_url;
	}

	/**
	 * @return the create_time
	 */
	public int getCreateTime() {
		return create_time;
	}

	/**
	 * @param create_time
	 *            the create_time to set
	 */
	public void setCreateTime(int create_time) {
		this.create_time = create_time;
	}

	/**
	 * @return the level_up_time
	 */
	public int getLevelUpTime() {
		return level_up_time;
	}

	/**
	 * @param level_up_time
	 *            the level_up_time to set
	 */
	public void setLevelUpTime(int level_up_time) {
		this.level_up_time = level_up_time;
	}

	/**
	 * @return the power
	 */
	public String getPower() {
		return power;
	}

	/**
	 * @param power
	 *            the power to set
	 */
	public void setPower(String power) {
		this.power = power;
	}

	/**
	 * @return the accname
	 */
	public String getAccname() {
		return accname;
	}

	/**
	 * @param accname
	 *            the accname to set
	 */
	public void setAccname(String accname) {
		this.accname = accname;
	}

	/**
	 * @return the order_num
	 */
	public String getOrderNum() {
		return order_num;
	}

	/**
	 * @param order_num
	 *            the order_num to set
	 */
	public void setOrderNum(String order_num) {
		this.order_num = order_num;
	}

	/**
	 * @return the appstore_product_id
	 */
	public String getAppStoreProductId() {
		return appstore_product_id;
	}

	/**
	 * @param appstore_product_id
	 *            the appstore_product_id to set
	 */
	public void setAppStoreProductId(String appstore_product_id) {
		this.appstore_product_id = appstore_product_id;
	}

	/**
	 * @return the event
	 */
	public String getEvent() {
		return event;
	}

	/**
	 * @param event
	 *            the event to set
	 */
	public void setEvent(String event) {
		this.event = event;
	}

	/**
	 * @return the event_count
	 */
	public String getEventCount() {
		return event_count;
	}

	/**
	 * @param event_count
	 *            the event_count to set
	 */
	public void setEventCount(String event_count) {
		this.event_count = event_count;
	}

	/**
	 * 获取所有参数
	 * 
	 * 返回值 Json格式
	 */
	public String allParams() throws Exception {
		// Every declared field is serialized, including any field added later. Field order is not
		// fixed by reflection, so the JSON key order is not fixed either.
		Field[] fields = RoleParams.class.getDeclaredFields();
		JSONObject jsonObj = new JSONObject();
		try {
			for (Field field : fields) {
				// Reading private fields works without setAccessible because the caller is this
				// class itself. ints come out as numbers, 0 when unset.
				Object val = field.get(this);
				jsonObj.put(field.getName(), val);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObj.toString();
	}
}
