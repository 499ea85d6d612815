/*
 * Avatar-frame list response holding the current frame in frameVO and the full list in frameList.
 * getFrameList marks the list entry whose id matches frameVO as selected before returning the
 * list, so the selection flag comes from the response itself.
 */
package cn.vallevan.fscj.data_model.userinfo.result;

import java.util.List;

public class UserHeadFrameListResult {


    private HeadFrameBean frameVO;
    private List<HeadFrameBean> frameList;


    /**
     * Sets the flag on the first entry with a matching id and stops. Other flags are never
     * cleared, and the entries are changed in place. A null or empty list, or a null frameVO,
     * leaves the list as it is.
     */
    public List<HeadFrameBean> getFrameList() {
        if (frameList != null && !frameList.isEmpty() && frameVO != null) {
            for (HeadFrameBean headFrameBean : frameList) {
                if (headFrameBean.headFrameId.equals(frameVO.headFrameId)) {
                    headFrameBean.setSelect(true);
                    break;
                }
            }
        }
        return frameList;
    }


    public HeadFrameBean getFrameVO() {
        return frameVO;
    }

    public static class HeadFrameBean {
        /**
         * headFrameId : 19
         */
        private String headFrameId;
        private String headFrameUrl;
        /**
         * Client-side flag that stays false until getFrameList marks the current frame.
         */
        private boolean isSelect;

        public String getHeadFrameId() {
            return headFrameId;
        }

        public String getHeadFrameUrl() {
            return headFrameUrl;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(final boolean select) {
            isSelect = select;
        }
    }
}
