/*
 * Models a reply that pairs a MessageEntity with a variables object holding a task list; each task
 * entry has an id, name, icon, bonus and csc string. The nesting mirrors the input shape, so
 * reaching a task goes through getVariables, then getTasklist, then the list, with a possible null
 * at each step.
 */
package com.telsalia.horse.data;

import java.util.List;

public class TaskSystemData {

    private MessageEntity message;
    private VariablesBean variables;

    public MessageEntity getMessage() {
        return message;
    }

    public void setMessage(MessageEntity message) {
        this.message = message;
    }

    public VariablesBean getVariables() {
        return variables;
    }

    public void setVariables(VariablesBean variables) {
        this.variables = variables;
    }

    /**
     * Wrapper whose only content is the task list; it is null when variables is missing.
     */
    public static class VariablesBean {

        private List<TasklistBean> tasklist;

        public List<TasklistBean> getTasklist() {
            return tasklist;
        }

        public void setTasklist(List<TasklistBean> tasklist) {
            this.tasklist = tasklist;
        }

        /**
         * Nested inside VariablesBean, so outside code names it
         * TaskSystemData.VariablesBean.TasklistBean.
         */
        public static class TasklistBean {

            private String taskid;
            private String name;
            private String icon;
            /**
             * Text, not a number; parse it before arithmetic.
             */
            private String bonus;
            private String csc;

            public String getTaskid() {
                return taskid;
            }

            public void setTaskid(String taskid) {
                this.taskid = taskid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getBonus() {
                return bonus;
            }

            public void setBonus(String bonus) {
                this.bonus = bonus;
            }

            public String getCsc() {
                return csc;
            }

            public void setCsc(String csc) {
                this.csc = csc;
            }
        }
    }
}
