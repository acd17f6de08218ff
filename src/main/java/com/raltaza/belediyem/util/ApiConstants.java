/*
 * Holds server address constants: two base URLs ending in a slash and several relative endpoint
 * segments without a leading slash, so appending a segment to a base yields a full request URL.
 */
package com.raltaza.belediyem.util;

/**
 * Contains api url constants for retrieving objects from server.
 * 
 */
public class ApiConstants {
	public static final String ROOTNEW = "http://www.backend.example/app/index.php/api/";
    public static final String ROOT = "http://products.example/mobile/index.php/api/product/";
    public static final String PERSONAL = "personal_record";
    public static final String NEWS = "objects/project";
    public static final String P_BY_ID = "product_by_id";
    public static final String DAILY = "daily";
    public static final String DAILY_ALL = "all_products_daily";
    public static final String SOLD_INCOME = "sold_daily_income";
    public static final String NOT_SOLD_INCOME = "not_sold_daily_income";
    
    
    
}
