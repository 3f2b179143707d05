/*
 * Carries a start or stop request from AsrManager onto its worker executor, where run calls the
 * package-private startTask or stopTask on that thread.
 */
package com.elreren.app.ui.audio.asr;

/**
 * 在工作线程上停止（mode 为 0）或启动（其他值）识别任务
 */
public final class AsrTaskRunnable implements Runnable {
    private final int mode;
    private final AsrManager manager;

    public AsrTaskRunnable(AsrManager manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (mode == 0) {
            manager.stopTask();
        } else {
            manager.startTask();
        }
    }
}
