/*
 * Checks the JSON that RoleParams builds from all its fields, and its price conversion.
 */
package com.dravirel.yyhx;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RoleParamsTest {

    @Test
    public void allParamsKeysAreFieldNamesAndUnsetStringsAreLeftOut() throws Exception {
        RoleParams role = new RoleParams();
        role.setRoleLevel(12);
        role.setRoleId("r1");
        JSONObject json = new JSONObject(role.allParams());
        // Keys follow field names, not setters: the level sits under role_evel, and roleLevel is
        // absent.
        assertEquals(12, json.getInt("role_evel"));
        assertEquals("r1", json.getString("role_id"));
        // Unset extra_param appears as an empty string and unset buy_num as 0, while unset
        // role_name is left out.
        assertEquals("", json.getString("extra_param"));
        assertEquals(0, json.getInt("buy_num"));
        assertFalse(json.has("role_name"));
        assertFalse(json.has("roleLevel"));
    }

    @Test
    public void priceYuanIsHundredthsToTwoDecimals() {
        RoleParams role = new RoleParams();
        role.setPrice(499);
        // Price is in hundredths: 499 gives 4.99.
        assertEquals("4.99", role.getPriceYuan());
    }
}
