/*
 * Result type of PluginSupportChecker.getSupportStatus, which returns UNINSTALLED only when none
 * of the candidate packages is found.
 */
package com.qihoo360.mobilesafe.service;

/**
 * 支持情况枚举
 */

public enum SupportStatus {
    SUPPORT, // 支持、已安装
    UNSUPPORT, // 不支持、已安装
    UNINSTALLED; // 未安装

    @SuppressWarnings("unused")
    private static final SupportStatus[] ALL_STATES =  {
            SupportStatus.SUPPORT, SupportStatus.UNSUPPORT, SupportStatus.UNINSTALLED };

}
