/*
 * Holds EQ settings: a support count, a list of settable entries, the current setting, a per-entry
 * parameter count and a list of parameter sets. All are stored as given, and no code here checks
 * that the counts match the list sizes.
 */
package com.lanremex.podsFine.ble.bean;

import java.util.List;

public class EpEQSettingBean {
    private int supportEQNum;
    private List<Integer> canSetEQMaps;
    private int curEQSet;
    private int oneEQParamNums;
    private List<EQParamBean> canSetEQParamList;

    /**
     * Wraps one list of integer parameters so that canSetEQParamList can hold a list of such
     * lists. oneEQParamNums is stored separately and is not checked against the size of this list.
     */
    public static class EQParamBean {
        private List<Integer> eqParamList;

        public List<Integer> getEqParamList() {
            return eqParamList;
        }

        public void setEqParamList(List<Integer> eqParamList) {
            this.eqParamList = eqParamList;
        }
    }

    public int getSupportEQNum() {
        return supportEQNum;
    }

    public void setSupportEQNum(int supportEQNum) {
        this.supportEQNum = supportEQNum;
    }

    public List<Integer> getCanSetEQMaps() {
        return canSetEQMaps;
    }

    public void setCanSetEQMaps(List<Integer> canSetEQMaps) {
        this.canSetEQMaps = canSetEQMaps;
    }

    public int getCurEQSet() {
        return curEQSet;
    }

    public void setCurEQSet(int curEQSet) {
        this.curEQSet = curEQSet;
    }

    public int getOneEQParamNums() {
        return oneEQParamNums;
    }

    public void setOneEQParamNums(int oneEQParamNums) {
        this.oneEQParamNums = oneEQParamNums;
    }

    public List<EQParamBean> getCanSetEQParamList() {
        return canSetEQParamList;
    }

    public void setCanSetEQParamList(List<EQParamBean> canSetEQParamList) {
        this.canSetEQParamList = canSetEQParamList;
    }
}
