package com.telsalia.horse.union;

/**
 * 白标平台：getValue() 为 "heima" 的平台启用其界面和功能；本包是任务平台：bull、horse 取 "task"，
 * union 取 "heima"（竞价任务、任务自动刷新、VIP 服务费、联盟海报）。
 */
public enum Platform {
    bull("task"),
    horse("task"),
    union("heima");

    private final String value;

    Platform(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
