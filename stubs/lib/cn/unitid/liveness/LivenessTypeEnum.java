// Stands in for the liveness SDK's LivenessTypeEnum (cn.unitid.liveness): the actions asked of the user.
package cn.unitid.liveness;

public enum LivenessTypeEnum {
    Eye
}
