package com.ipaynow.plugin.utils;

/**
 * Stand-in for the payment plugin's pre-sign helper; the plug-in only creates it.
 */
public class PreSignMessageUtil {
}
