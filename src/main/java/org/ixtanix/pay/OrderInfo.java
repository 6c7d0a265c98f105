/*
 * Holds one purchase order parsed from a JSON string: parse reads each known key into a field, and
 * the getters expose those fields to the pay code. Missing keys or bad values fall back to an
 * empty string or 0 instead of raising an error. getOrderId and getExtInfo build strings from uid
 * and productId.
 */
package org.ixtanix.pay;

import org.ixtanix.utils.Utils;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfo {
	private String productId;
	private String productName;
	private int productPrice;
	private String productCode;
	private int roleLevel;
	private String roleName;
	private String uid;
	private String yijiePay;

	/**
	 * Parses the value through toString, so both 12 and "12" give 12; an absent or non-numeric
	 * value gives 0.
	 */
	private static int getIntFromJson(JSONObject json, String name) {
        int value = 0;
        if (json.has(name)) {
            try {
                value = Integer.parseInt(json.get(name).toString());
            } catch (NumberFormatException e) {
            	Utils.log("parse json error" + e.toString());
            } catch (JSONException e) {
            	Utils.log("parse json error" + e.toString());
            }
        }
        return value;
    }
	

    private static String getStringFromJson(JSONObject json, String name) {
        String value = "";
        if (json.has(name)) {
            try {
                value = json.get(name).toString();
            } catch (NumberFormatException e) {
            	Utils.log("parse json error" + e.toString());
            } catch (JSONException e) {
            	Utils.log("parse json error" + e.toString());
            }
        }
        return value;
    }
    
    /**
     * If the text is not valid JSON, the constructor throws before any field is set, so the
     * returned order has every String field null and both ints 0, and the caller gets no
     * exception.
     */
    public static OrderInfo parse(String orderJson){
    	OrderInfo order = new OrderInfo();
    	try {
			JSONObject orderObj = new JSONObject(orderJson);
			order.productId = getStringFromJson(orderObj, "productId");
			order.productName = getStringFromJson(orderObj, "productName");
			order.productPrice = getIntFromJson(orderObj, "productPrice");
			order.productCode = getStringFromJson(orderObj, "productCode");
			order.yijiePay =  getStringFromJson(orderObj, "productYijie");
			order.uid = getStringFromJson(orderObj, "uid");
			order.roleName = getStringFromJson(orderObj, "roleName");
			order.roleLevel = getIntFromJson(orderObj, "roleLevel");
		} catch (JSONException e) {
			Utils.log("parse json error:  " + orderJson);
		}
    	return order;
    }
    

	public String getExtInfo(){
		return uid + "," + productId;
	}
	
	public String getOrderId(){
		StringBuffer orderid = new StringBuffer();
		
		//以"hg"+8位uid+6位productId+时间戳来作为订单id
		if(uid.equals("")){
			uid="0";
		}
		// Example: uid "42" and productId "7" give "hg00000042000007" followed by the current
		// milliseconds. An empty uid is first stored back into the field as "0", so this call
		// changes the order.
		orderid.append("hg").append(String.format("%08d",Integer.parseInt(uid))).
		append(String.format("%06d", Integer.parseInt(productId))).
		append(System.currentTimeMillis());
		return orderid.toString();
	}
	
	public int getPrice(){
		return productPrice;
	}
	
	public String getProductCode(){
		return productCode;
	}
	
	public String getProductDesc(){
		return this.productName;
	}
	
	public String getProductId(){
		return productId;
	}
	
	public String getProductName(){
		return productName;
	}
	
	public int getRoleLevel(){
		return roleLevel;
	}
	
	public String getRoleName(){
		return roleName;
	}
	
	public String getUid(){
		return uid;
	}
	
	public String getYijiePay(){
		return this.yijiePay;
	}
}
