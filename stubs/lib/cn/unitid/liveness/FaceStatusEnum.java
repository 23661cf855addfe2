// Stands in for the liveness SDK's FaceStatusEnum (cn.unitid.liveness): how a liveness run ended.
package cn.unitid.liveness;

public enum FaceStatusEnum {
    OK,
    Error_DetectTimeout,
    Error_LivenessTimeout,
    Error_Timeout,
    Error_LicenseNotValid
}
