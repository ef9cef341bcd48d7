/*
 * Carries a task list reply; each task holds a name, description, reward, status, id and type.
 */
package com.fenlatec.zh.bean.mine;

import java.util.List;

import lombok.Data;

@Data
public class TaskResult {
    private String code;
    private String message;
    private List<Task> res;


    @Data
    public static class Task {
        private String des;
        private int status;
        private int taskId;
        private String taskName;
        private double taskReward;
        private int taskType;

    }
}
