/*
 * Holds the reply for a single signing report: the shared status envelope wrapping one
 * ResponseObjBean. That bean repeats the project, user, record and timing fields of a report-list
 * entry. It adds report file names, a URL, a signature string, two Is_ flags, a server name and a
 * list of SignLocationBean entries. Each SignLocationBean gives a page range and an X, Y, Width,
 * Height rectangle, all as strings. The whole tree implements Serializable, so it can be passed as
 * one object graph with every nested list and value going along with it.
 */
package com.caltevio.sign.net.reposen;

import java.io.Serializable;
import java.util.List;

public class GetSignReportDetailResult implements Serializable {
    private String PT_Id;
    private String Is_Success;
    private String Message;
    private String Return_Timestamp;
    /**
     * A single object rather than the list used by GetSignReportListResult; it is null until
     * setResponse_Obj runs.
     */
    private ResponseObjBean Response_Obj;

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

    public ResponseObjBean getResponse_Obj() {
        return Response_Obj;
    }

    public void setResponse_Obj(ResponseObjBean Response_Obj) {
        this.Response_Obj = Response_Obj;
    }

    /**
     * Declared separately from the list result's bean of the same simple name. The two share no
     * type, so a field added to one is absent from the other, and values have to be copied across
     * field by field.
     */
    public static class ResponseObjBean implements Serializable {
        /**
         * The first twelve fields, up to Sign_Result_Id, match
         * GetSignReportListResult.ResponseObjBean name for name; the fields after that exist only
         * here.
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
        private String Sign_Begin_Timestamp;
        private String Sign_End_Timestamp;
        private String Sign_Result_Id;
        private String Report_Client_Name;
        private String Report_Full_Name;
        private String Report_Url;
        private String Sign_Signature;
        /**
         * Like Is_Success, these flags are strings, so a check has to compare text and decide for
         * itself what null means.
         */
        private String Is_CreateReport;
        private String Is_StartSign;
        private String Report_Server_Name;
        /**
         * Null until set. When present, each element holds one page range and one rectangle; an
         * empty list simply carries no rectangles.
         */
        private List<SignLocationBean> Sign_Location;

        public String getIs_StartSign() {
            return Is_StartSign;
        }

        /**
         * The parameter starts with a lowercase letter, so the bare name on the left resolves to
         * the field. Giving the parameter the field's exact name would turn this into a
         * self-assignment that leaves the field unchanged.
         */
        public void setIs_StartSign(String is_StartSign) {
            Is_StartSign = is_StartSign;
        }

        public String getIs_CreateReport() {
            return Is_CreateReport;
        }

        /**
         * Same pattern as setIs_StartSign: the case difference between parameter and field is what
         * makes this assignment reach the field.
         */
        public void setIs_CreateReport(String is_CreateReport) {
            Is_CreateReport = is_CreateReport;
        }

        public String getReport_Server_Name() {
            return Report_Server_Name;
        }

        /**
         * Relies on the same case difference as the two setters above.
         */
        public void setReport_Server_Name(String report_Server_Name) {
            Report_Server_Name = report_Server_Name;
        }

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

        public String getReport_Client_Name() {
            return Report_Client_Name;
        }

        public void setReport_Client_Name(String Report_Client_Name) {
            this.Report_Client_Name = Report_Client_Name;
        }

        public String getReport_Full_Name() {
            return Report_Full_Name;
        }

        public void setReport_Full_Name(String Report_Full_Name) {
            this.Report_Full_Name = Report_Full_Name;
        }

        public String getReport_Url() {
            return Report_Url;
        }

        public void setReport_Url(String Report_Url) {
            this.Report_Url = Report_Url;
        }

        public String getSign_Signature() {
            return Sign_Signature;
        }

        public void setSign_Signature(String Sign_Signature) {
            this.Sign_Signature = Sign_Signature;
        }


        public List<SignLocationBean> getSign_Location() {
            return Sign_Location;
        }

        public void setSign_Location(List<SignLocationBean> Sign_Location) {
            this.Sign_Location = Sign_Location;
        }

        /**
         * A static nested class, so instances exist without an enclosing ResponseObjBean and can
         * be built and serialized on their own.
         */
        public static class SignLocationBean implements Serializable {
            /**
             * Page_Start and Page_End are text, not integers. Nothing here keeps the start at or
             * below the end, so a range such as start 5, end 3 is stored as given.
             */
            private String Page_Start;
            private String Page_End;
            /**
             * No unit or origin is implied by this class; the four values are stored exactly as
             * received. Any arithmetic on them requires parsing first, and parsing fails on null
             * or non-numeric text.
             */
            private String X;
            private String Y;
            private String Width;
            private String Height;

            public String getPage_Start() {
                return Page_Start;
            }

            public void setPage_Start(String Page_Start) {
                this.Page_Start = Page_Start;
            }

            public String getPage_End() {
                return Page_End;
            }

            public void setPage_End(String Page_End) {
                this.Page_End = Page_End;
            }

            public String getX() {
                return X;
            }

            public void setX(String X) {
                this.X = X;
            }

            public String getY() {
                return Y;
            }

            public void setY(String Y) {
                this.Y = Y;
            }

            public String getWidth() {
                return Width;
            }

            public void setWidth(String Width) {
                this.Width = Width;
            }

            public String getHeight() {
                return Height;
            }

            public void setHeight(String Height) {
                this.Height = Height;
            }
        }
    }
}
