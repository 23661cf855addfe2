/*
 * Holds the reply to a sign push, using a different envelope from the other results. It has a
 * boolean success, untyped code and app_name, a module and message string, and a ResultBean with
 * project, record, file-name and operator-user strings.
 */
package com.caltevio.sign.net.reposen;

public class PushSignResult {

    /**
     * A primitive boolean, unlike the string Is_Success elsewhere, so it is false until
     * setSuccess(true) is called and can never be null.
     */
    private boolean success;
    /**
     * Held as Object, so the value may be any type; compare or cast it only after checking what it
     * is.
     */
    private Object code;
    private Object app_name;
    private String module;
    private String message;
    /**
     * Null until setResult runs, so read getResult only after a null check.
     */
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Object getApp_name() {
        return app_name;
    }

    public void setApp_name(Object app_name) {
        this.app_name = app_name;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public Object getCode() {
        return code;
    }

    public void setCode(Object code) {
        this.code = code;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class ResultBean {
        private String project_guid;
        private String record_guid;
        private String full_file_name;
        private String opt_user_guid;

        public String getRecord_guid() {
            return record_guid;
        }

        public void setRecord_guid(String record_guid) {
            this.record_guid = record_guid;
        }

        public String getProject_guid() {
            return project_guid;
        }

        public void setProject_guid(String project_guid) {
            this.project_guid = project_guid;
        }

        public String getOpt_user_guid() {
            return opt_user_guid;
        }

        public void setOpt_user_guid(String opt_user_guid) {
            this.opt_user_guid = opt_user_guid;
        }

        public String getFull_file_name() {
            return full_file_name;
        }

        public void setFull_file_name(String full_file_name) {
            this.full_file_name = full_file_name;
        }
    }
}
