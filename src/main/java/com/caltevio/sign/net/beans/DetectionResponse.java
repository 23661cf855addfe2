/*
 * Gson fills this reply; absent keys leave data null, valid false and score 0.0, so callers must
 * check data before reading it.
 */
package com.caltevio.sign.net.beans;

/**
 * 人脸比对接口的应答
 */
public class DetectionResponse {

    private String message;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Holds the comparison result under the reply's data key.
     */
    public static class DataBean {
        /** 比对请求在业务上是否成功 */
        private boolean valid;
        /** 相似度 0..1 */
        private double score;
        /** 如 "系统判断为同一人" */
        private String scoreMsg;
        /**
         * A second message, separate from the top-level one.
         */
        private String message;

        public boolean isValid() {
            return valid;
        }

        public double getScore() {
            return score;
        }

        public String getScoreMsg() {
            return scoreMsg;
        }

        public String getMessage() {
            return message;
        }
    }
}
