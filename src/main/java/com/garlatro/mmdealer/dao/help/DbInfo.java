package com.garlatro.mmdealer.dao.help;

/**
 * Database file names as constants. DB_NAME is the name every helper opens and holds the same text
 * as DB_NAME_V5.
 */
public class DbInfo {
    public static final String DB_NAME = "filterRules5.db";
    public static final String DB_NAME_V5 = "filterRules5.db";
    public static final String DB_NAME_V4 = "filterRules4.db";
    public static final String DB_NAME_V3 = "filterRules3.db";
    public static final String DB_NAME_V2 = "filterRules2.db";
    public static final String DB_NAME_V1 = "filterRules.db";
}
