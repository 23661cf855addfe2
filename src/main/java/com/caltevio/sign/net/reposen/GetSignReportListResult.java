/*
 * Holds the reply listing signing reports: the shared status envelope plus a list of
 * ResponseObjBean summaries. Each summary has twelve string fields covering bid project, project
 * code and name, status, user, sign record, report id, name and type, sign begin and end
 * timestamps, and a result id. The outer class and the bean both implement Serializable, so a
 * fetched list can travel as one object graph.
 */
package com.caltevio.sign.net.reposen;

import java.io.Serializable;
import java.util.List;

public class GetSignReportListResult implements Serializable {
    private String PT_Id;
    private String Is_Success;
    private String Message;
    private String Return_Timestamp;
    /**
     * Stored and returned by reference with no copy. It is null until set, and an empty list is
     * kept as empty rather than turned into null.
     */
    private List<ResponseObjBean> Response_Obj;

    public String getPT_Id() {
        return PT_Id;
    }

    public void setPT_Id(String PT_Id) {
        this.PT_Id = PT_Id;
    }

    public String getIs_Success() {
        return Is_Success;
    }

    public void setIs_Success(String Is_Success) {
        this.Is_Success = Is_Success;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getReturn_Timestamp() {
        return Return_Timestamp;
    }

    public void setReturn_Timestamp(String Return_Timestamp) {
        this.Return_Timestamp = Return_Timestamp;
    }

    public List<ResponseObjBean> getResponse_Obj() {
        return Response_Obj;
    }

    public void setResponse_Obj(List<ResponseObjBean> Response_Obj) {
        this.Response_Obj = Response_Obj;
    }

    /**
     * A summary entry. GetSignReportDetailResult.ResponseObjBean has these same twelve fields plus
     * the report file, URL, signature, flags and sign locations. The two classes are unrelated
     * types, though, so one cannot be cast to the other.
     */
    public static class ResponseObjBean implements Serializable {
        /**
         * BidProj_Guid, User_Guid, Sign_Record_Guid and Report_Guid are held as plain strings.
         * Nothing here checks their format or uniqueness, so duplicate ids in the list are kept.
         */
        private String BidProj_Guid;
        private String Proj_Code;
        private String Proj_Name;
        private String PJXT_BidStatus;
        private String User_Guid;
        private String Sign_Record_Guid;
        private String Report_Guid;
        private String Report_Name;
        private String Report_Type_Id;
        /**
         * Begin and end timestamps are separate strings with no ordering check, so working out a
         * duration or sorting entries requires parsing them first.
         */
        private String Sign_Begin_Timestamp;
        private String Sign_End_Timestamp;
        /**
         * Stored as text like the ids above, so any comparison against known result values is a
         * string comparison.
         */
        private String Sign_Result_Id;

        public String getBidProj_Guid() {
            return BidProj_Guid;
        }

        public void setBidProj_Guid(String BidProj_Guid) {
            this.BidProj_Guid = BidProj_Guid;
        }

        public String getProj_Code() {
            return Proj_Code;
        }

        public void setProj_Code(String Proj_Code) {
            this.Proj_Code = Proj_Code;
        }

        public String getProj_Name() {
            return Proj_Name;
        }

        public void setProj_Name(String Proj_Name) {
            this.Proj_Name = Proj_Name;
        }

        public String getPJXT_BidStatus() {
            return PJXT_BidStatus;
        }

        public void setPJXT_BidStatus(String PJXT_BidStatus) {
            this.PJXT_BidStatus = PJXT_BidStatus;
        }

        public String getUser_Guid() {
            return User_Guid;
        }

        public void setUser_Guid(String User_Guid) {
            this.User_Guid = User_Guid;
        }

        public String getSign_Record_Guid() {
            return Sign_Record_Guid;
        }

        public void setSign_Record_Guid(String Sign_Record_Guid) {
            this.Sign_Record_Guid = Sign_Record_Guid;
        }

        public String getReport_Guid() {
            return Report_Guid;
        }

        public void setReport_Guid(String Report_Guid) {
            this.Report_Guid = Report_Guid;
        }

        public String getReport_Name() {
            return Report_Name;
        }

        public void setReport_Name(String Report_Name) {
            this.Report_Name = Report_Name;
        }

        public String getReport_Type_Id() {
            return Report_Type_Id;
        }

        public void setReport_Type_Id(String Report_Type_Id) {
            this.Report_Type_Id = Report_Type_Id;
        }

        public String getSign_Begin_Timestamp() {
            return Sign_Begin_Timestamp;
        }

        public void setSign_Begin_Timestamp(String Sign_Begin_Timestamp) {
            this.Sign_Begin_Timestamp = Sign_Begin_Timestamp;
        }

        public String getSign_End_Timestamp() {
            return Sign_End_Timestamp;
        }

        public void setSign_End_Timestamp(String Sign_End_Timestamp) {
            this.Sign_End_Timestamp = Sign_End_Timestamp;
        }

        public String getSign_Result_Id() {
            return Sign_Result_Id;
        }

        public void setSign_Result_Id(String Sign_Result_Id) {
            this.Sign_Result_Id = Sign_Result_Id;
        }
    }
}
