/*
 * Holds one permission node string as a shared static constant.
 */
package me.lantazo.pd.Utils;

public class Perms {

    public final static String AdminPerms = "asnpd.admin";

}
