/*
 * Response model for the time zone list: BaseBean's members plus a data object holding the zones
 * twice. One copy is grouped under the letters A to Z, and the other is a flat English list. Both
 * shapes carry the same two text fields per zone, a name and an id, but in separate classes. The
 * grouped object has getters only, so outside code can fill its lists only through field-level
 * reflection, and any letter missing from the input stays null.
 */
package com.allavex.borderless.common.module;

import java.util.List;

/**
 * 时区列表
 */

public class getTimeZonesBean extends BaseBean {

    /**
     * Null until set, so check it before reaching either time zone shape.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * This is one object with a list per letter rather than a Map, so code must call each of
         * the 26 getters to cover every group.
         */
        private TimeZoneZhMapBean timeZoneZhMap;
        /**
         * A flat list kept in whatever order it was supplied; nothing here sorts it or removes
         * duplicates.
         */
        private List<TimeZoneEnListBean> timeZoneEnList;

        public TimeZoneZhMapBean getTimeZoneZhMap() {
            return timeZoneZhMap;
        }

        public void setTimeZoneZhMap(TimeZoneZhMapBean timeZoneZhMap) {
            this.timeZoneZhMap = timeZoneZhMap;
        }

        public List<TimeZoneEnListBean> getTimeZoneEnList() {
            return timeZoneEnList;
        }

        public void setTimeZoneEnList(List<TimeZoneEnListBean> timeZoneEnList) {
            this.timeZoneEnList = timeZoneEnList;
        }

        /**
         * It has no setters and no constructor arguments, so building one in code needs reflection
         * or a deserializer.
         */
        public static class TimeZoneZhMapBean {
            /**
             * A missing letter leaves its field null rather than an empty list. Code that loops
             * over the letters must null-check each getter; for example, getQ() may return null
             * while getA() has entries.
             */
            private List<Bean> A;

            private List<Bean> B;
            private List<Bean> C;
            private List<Bean> D;
            private List<Bean> E;
            private List<Bean> F;
            private List<Bean> G;
            private List<Bean> H;
            private List<Bean> I;
            private List<Bean> J;
            private List<Bean> K;
            private List<Bean> L;
            private List<Bean> M;
            private List<Bean> N;
            private List<Bean> O;
            private List<Bean> P;
            private List<Bean> Q;
            private List<Bean> R;
            private List<Bean> S;
            private List<Bean> T;
            private List<Bean> U;
            private List<Bean> V;
            private List<Bean> W;
            private List<Bean> X;
            private List<Bean> Y;
            private List<Bean> Z;

            /**
             * Returns the stored list itself, so adding or removing items through it changes this
             * bean.
             */
            public List<Bean> getA() {
                return A;
            }

            public List<Bean> getB() {
                return B;
            }

            public List<Bean> getC() {
                return C;
            }

            public List<Bean> getD() {
                return D;
            }

            public List<Bean> getE() {
                return E;
            }

            public List<Bean> getF() {
                return F;
            }

            public List<Bean> getG() {
                return G;
            }

            public List<Bean> getH() {
                return H;
            }

            public List<Bean> getI() {
                return I;
            }

            public List<Bean> getJ() {
                return J;
            }

            public List<Bean> getK() {
                return K;
            }

            public List<Bean> getL() {
                return L;
            }

            public List<Bean> getM() {
                return M;
            }

            public List<Bean> getN() {
                return N;
            }

            public List<Bean> getO() {
                return O;
            }

            public List<Bean> getP() {
                return P;
            }

            public List<Bean> getQ() {
                return Q;
            }

            public List<Bean> getR() {
                return R;
            }

            public List<Bean> getS() {
                return S;
            }

            public List<Bean> getT() {
                return T;
            }

            public List<Bean> getU() {
                return U;
            }

            public List<Bean> getV() {
                return V;
            }

            public List<Bean> getW() {
                return W;
            }

            public List<Bean> getX() {
                return X;
            }

            public List<Bean> getY() {
                return Y;
            }

            public List<Bean> getZ() {
                return Z;
            }

            /**
             * Same fields as TimeZoneEnListBean but a distinct type, so moving an entry between
             * the two lists means copying timeZoneName and timeZoneId.
             */
            public static class Bean {

                private String timeZoneName;
                /**
                 * timeZoneId is kept as text and is not checked against any zone database.
                 */
                private String timeZoneId;

                public String getTimeZoneName() {
                    return timeZoneName;
                }

                public void setTimeZoneName(String timeZoneName) {
                    this.timeZoneName = timeZoneName;
                }

                public String getTimeZoneId() {
                    return timeZoneId;
                }

                public void setTimeZoneId(String timeZoneId) {
                    this.timeZoneId = timeZoneId;
                }
            }
        }

        /**
         * An entry of the flat list with no equals override, so two entries with the same id are
         * still distinct objects to List.contains.
         */
        public static class TimeZoneEnListBean {

            private String timeZoneName;
            private String timeZoneId;

            public String getTimeZoneName() {
                return timeZoneName;
            }

            public void setTimeZoneName(String timeZoneName) {
                this.timeZoneName = timeZoneName;
            }

            public String getTimeZoneId() {
                return timeZoneId;
            }

            public void setTimeZoneId(String timeZoneId) {
                this.timeZoneId = timeZoneId;
            }
        }
    }
}
