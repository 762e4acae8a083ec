package com.telsalia.horse.union;

/**
 * 白标平台：getValue() 为 "heima" 的平台启用其界面和功能；本包是任务平台，都取 "task"。
 */
public enum Platform {
    bull("task"),
    horse("task"),
    union("task");

    private final String value;

    Platform(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
