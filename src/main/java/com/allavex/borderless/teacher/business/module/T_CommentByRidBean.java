/*
 * Models a nested holder tree with no logic. The outer object inherits whatever BaseBean holds and
 * carries one DataBean, which pairs an AllcommentBean with a BookingUSBean. AllcommentBean holds
 * one CommentBean and one ReplyCommentBean, which declare the same eighteen String fields under
 * separate types. Each field is only stored by its setter and returned by its getter, and every
 * field starts as null. A reader must therefore have each level set before walking down the chain
 * of getters, or it meets null.
 */
package com.allavex.borderless.teacher.business.module;

import com.allavex.borderless.common.module.BaseBean;

/**
 * Adds only the single data reference below to BaseBean; inherited members stay as BaseBean
 * defines them.
 */
public class T_CommentByRidBean extends BaseBean {

    /**
     * Root of the nested payload; null until setData is called, so getData().getAllcomment()
     * throws NullPointerException on a fresh instance.
     */
    private DataBean data;

    /**
     * Returns the stored reference itself, not a copy, so changes made through it change the
     * DataBean this object holds.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given reference without a null check; passing null clears the payload, and a
     * DataBean handed to two outer objects is seen by both.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built with new T_CommentByRidBean.DataBean() without an outer
     * instance; it holds the comment part and the booking part side by side, and neither refers to
     * the other.
     */
    public static class DataBean {

        /**
         * Comment and its reply; null until setAllcomment is called, independently of bookingUS.
         */
        private AllcommentBean allcomment;

        /**
         * May be set while allcomment stays null, and the reverse, since nothing here ties the two
         * parts together.
         */
        private BookingUSBean bookingUS;

        /**
         * Returns the held AllcommentBean by reference, or null if none was set.
         */
        public AllcommentBean getAllcomment() {
            return allcomment;
        }

        /**
         * Replaces only the comment part; bookingUS keeps its current value.
         */
        public void setAllcomment(AllcommentBean allcomment) {
            this.allcomment = allcomment;
        }

        /**
         * Returns the stored booking holder, or null when it was never set.
         */
        public BookingUSBean getBookingUS() {
            return bookingUS;
        }

        /**
         * Replaces only the booking part; the comment part is left as it was.
         */
        public void setBookingUS(BookingUSBean bookingUS) {
            this.bookingUS = bookingUS;
        }

        /**
         * Groups exactly one CommentBean and one ReplyCommentBean, not lists, so a single reply
         * per comment is all this holder can carry.
         */
        public static class AllcommentBean {

            /**
             * First-level comment; its fields mirror those of replyComment one for one.
             */
            private CommentBean comment;
            /**
             * Kept as a distinct type, so a CommentBean cannot be assigned here even though both
             * classes have the same fields.
             */
            private ReplyCommentBean replyComment;

            /**
             * Hands back the stored CommentBean, or null, with no copying.
             */
            public CommentBean getComment() {
                return comment;
            }

            /**
             * Overwrites any earlier comment; the reply held beside it is not touched.
             */
            public void setComment(CommentBean comment) {
                this.comment = comment;
            }

            /**
             * Returns null when no reply was set, so callers must check before reading its fields.
             */
            public ReplyCommentBean getReplyComment() {
                return replyComment;
            }

            /**
             * Accepts null, which leaves the comment with no reply.
             */
            public void setReplyComment(ReplyCommentBean replyComment) {
                this.replyComment = replyComment;
            }

            /**
             * Eighteen String fields with one getter and setter each; there is no constructor,
             * equals, hashCode or toString, so two instances with equal fields still compare
             * unequal under equals.
             */
            public static class CommentBean {
                /**
                 * Kept as text, not a date type; nothing here parses it, and String.compareTo
                 * orders by characters, so "9" sorts after "12".
                 */
                private String createTime;
                private String registrationId;
                private String useredId;
                /**
                 * Stored as given; no conversion is done between this zone and createTime.
                 */
                private String timeZone;
                private String commentId;
                /**
                 * Field is rId but the accessors are getRId and setRId; JavaBeans-style
                 * introspection therefore reports the property as RId, because the two letters
                 * after get are both upper case.
                 */
                private String rId;
                private String userId;
                /**
                 * Any String is accepted, including null and the empty string; no length or
                 * content check is made here.
                 */
                private String commentContent;
                private String userPhone;
                private String userAvatarUrl;
                /**
                 * Stored independently of commentId and userId; nothing here checks that these ids
                 * relate to each other.
                 */
                private String commentedId;
                private String userNickname;
                private String teacherStarRank;
                private String userMail;
                private String motherLanguage;
                /**
                 * Plain String with no allowed set of values declared in this class; callers
                 * decide what each value means.
                 */
                private String flag;
                private String userSex;
                /**
                 * Last of the eighteen fields; ReplyCommentBean declares the same names in the
                 * same order.
                 */
                private String subUserId;

                /**
                 * Returns the raw text or null; a caller needing a time value must parse it.
                 */
                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getRegistrationId() {
                    return registrationId;
                }

                public void setRegistrationId(String registrationId) {
                    this.registrationId = registrationId;
                }

                public String getUseredId() {
                    return useredId;
                }

                public void setUseredId(String useredId) {
                    this.useredId = useredId;
                }

                public String getTimeZone() {
                    return timeZone;
                }

                public void setTimeZone(String timeZone) {
                    this.timeZone = timeZone;
                }

                public String getCommentId() {
                    return commentId;
                }

                public void setCommentId(String commentId) {
                    this.commentId = commentId;
                }

                /**
                 * Pairs with setRId; renaming either one alone breaks the matched property name
                 * that bean tools derive from the pair.
                 */
                public String getRId() {
                    return rId;
                }

                public void setRId(String rId) {
                    this.rId = rId;
                }

                public String getUserId() {
                    return userId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                public String getCommentContent() {
                    return commentContent;
                }

                /**
                 * Overwrites the text with no trimming or escaping, so whatever is passed is what
                 * getCommentContent returns.
                 */
                public void setCommentContent(String commentContent) {
                    this.commentContent = commentContent;
                }

                public String getUserPhone() {
                    return userPhone;
                }

                public void setUserPhone(String userPhone) {
                    this.userPhone = userPhone;
                }

                public String getUserAvatarUrl() {
                    return userAvatarUrl;
                }

                public void setUserAvatarUrl(String userAvatarUrl) {
                    this.userAvatarUrl = userAvatarUrl;
                }

                public String getCommentedId() {
                    return commentedId;
                }

                public void setCommentedId(String commentedId) {
                    this.commentedId = commentedId;
                }

                public String getUserNickname() {
                    return userNickname;
                }

                public void setUserNickname(String userNickname) {
                    this.userNickname = userNickname;
                }

                /**
                 * Rank is text, so a value such as "4.5" must be parsed, for example with
                 * Double.parseDouble, before numeric comparison; as Strings "10" sorts before "9".
                 */
                public String getTeacherStarRank() {
                    return teacherStarRank;
                }

                public void setTeacherStarRank(String teacherStarRank) {
                    this.teacherStarRank = teacherStarRank;
                }

                public String getUserMail() {
                    return userMail;
                }

                public void setUserMail(String userMail) {
                    this.userMail = userMail;
                }

                public String getMotherLanguage() {
                    return motherLanguage;
                }

                public void setMotherLanguage(String motherLanguage) {
                    this.motherLanguage = motherLanguage;
                }

                public String getFlag() {
                    return flag;
                }

                public void setFlag(String flag) {
                    this.flag = flag;
                }

                public String getUserSex() {
                    return userSex;
                }

                public void setUserSex(String userSex) {
                    this.userSex = userSex;
                }

                public String getSubUserId() {
                    return subUserId;
                }

                public void setSubUserId(String subUserId) {
                    this.subUserId = subUserId;
                }
            }

            /**
             * Same eighteen fields and accessors as CommentBean but a separate class; a change to
             * one is not carried into the other, so both must be edited to keep them matching.
             */
            public static class ReplyCommentBean {
                /**
                 * Text like CommentBean.createTime; ordering a reply against its comment needs the
                 * caller to parse both values.
                 */
                private String createTime;
                private String registrationId;
                private String useredId;
                private String timeZone;
                /**
                 * Held apart from the parent comment's commentId; nothing here links or checks the
                 * two values.
                 */
                private String commentId;
                private String rId;
                private String userId;
                private String commentContent;
                private String userPhone;
                private String userAvatarUrl;
                private String commentedId;
                private String userNickname;
                private String teacherStarRank;
                private String userMail;
                private String motherLanguage;
                private String flag;
                private String userSex;
                private String subUserId;

                public String getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public String getRegistrationId() {
                    return registrationId;
                }

                public void setRegistrationId(String registrationId) {
                    this.registrationId = registrationId;
                }

                public String getUseredId() {
                    return useredId;
                }

                public void setUseredId(String useredId) {
                    this.useredId = useredId;
                }

                public String getTimeZone() {
                    return timeZone;
                }

                public void setTimeZone(String timeZone) {
                    this.timeZone = timeZone;
                }

                public String getCommentId() {
                    return commentId;
                }

                public void setCommentId(String commentId) {
                    this.commentId = commentId;
                }

                /**
                 * Same RId property naming as in CommentBean.
                 */
                public String getRId() {
                    return rId;
                }

                public void setRId(String rId) {
                    this.rId = rId;
                }

                public String getUserId() {
                    return userId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                public String getCommentContent() {
                    return commentContent;
                }

                /**
                 * Stores the reply text as passed, null and empty string included.
                 */
                public void setCommentContent(String commentContent) {
                    this.commentContent = commentContent;
                }

                public String getUserPhone() {
                    return userPhone;
                }

                public void setUserPhone(String userPhone) {
                    this.userPhone = userPhone;
                }

                public String getUserAvatarUrl() {
                    return userAvatarUrl;
                }

                public void setUserAvatarUrl(String userAvatarUrl) {
                    this.userAvatarUrl = userAvatarUrl;
                }

                public String getCommentedId() {
                    return commentedId;
                }

                public void setCommentedId(String commentedId) {
                    this.commentedId = commentedId;
                }

                public String getUserNickname() {
                    return userNickname;
                }

                public void setUserNickname(String userNickname) {
                    this.userNickname = userNickname;
                }

                public String getTeacherStarRank() {
                    return teacherStarRank;
                }

                public void setTeacherStarRank(String teacherStarRank) {
                    this.teacherStarRank = teacherStarRank;
                }

                public String getUserMail() {
                    return userMail;
                }

                public void setUserMail(String userMail) {
                    this.userMail = userMail;
                }

                public String getMotherLanguage() {
                    return motherLanguage;
                }

                public void setMotherLanguage(String motherLanguage) {
                    this.motherLanguage = motherLanguage;
                }

                public String getFlag() {
                    return flag;
                }

                public void setFlag(String flag) {
                    this.flag = flag;
                }

                public String getUserSex() {
                    return userSex;
                }

                public void setUserSex(String userSex) {
                    this.userSex = userSex;
                }

                public String getSubUserId() {
                    return subUserId;
                }

                public void setSubUserId(String subUserId) {
                    this.subUserId = subUserId;
                }
            }
        }

        /**
         * Thirty-six String fields named for prices, times, status values, profile text, media
         * links and ids, each set and read one by one; like the other nested types it is static
         * and holds no logic.
         */
        public static class BookingUSBean {
            /**
             * Price values such as totalPrice, bookingCash, priceAvgCourse and convertPrice are
             * kept as text; arithmetic needs the caller to parse them, for example new
             * BigDecimal("12.50"), and to handle null or non-numeric input.
             */
            private String totalPrice;
            private String createTime;
            private String bookingCash;
            private String registrationId;
            /**
             * Count kept as a String; Integer.parseInt on it throws NumberFormatException for
             * null, empty or non-numeric text.
             */
            private String focusNum;
            /**
             * timeZone, timeZoneName and localTime are three separate Strings, and the class keeps
             * no rule tying them together.
             */
            private String timeZone;
            /**
             * endTime and bookingTime are both text; no duration is derived here, so a caller
             * would have to parse both.
             */
            private String endTime;
            private String rId;
            /**
             * talkTotalTime and talkTime are stored separately; nothing here derives one from the
             * other.
             */
            private String talkTotalTime;
            /**
             * languageUrl, videoUrl and voiceUrl are stored as given, not validated or parsed as
             * URLs.
             */
            private String languageUrl;
            private String userId;
            private String priceAvgCourse;
            private String userPhone;
            private String signature;
            private String bookingTime;
            private String userAvatarUrl;
            private String talkTime;
            /**
             * teacherStatus, secStatus and bookingStatus are each free text here; the class
             * defines no constants or checks for them.
             */
            private String teacherStatus;
            private String videoUrl;
            private String userNickname;
            private String motherLanguage;
            private String userMail;
            private String teacherStarRank;
            private String serviceProfile;
            private String secStatus;
            private String convertPrice;
            /**
             * Also present in the comment types under the same name, but each class stores its own
             * value with no link between them.
             */
            private String flag;
            private String serviceId;
            private String teacherProfile;
            private String voiceUrl;
            private String userSex;
            private String subUserId;
            private String localTime;
            private String timeZoneName;
            private String bookingStatus;
            /**
             * Stored independently of userId and rId; nothing here checks that the ids agree.
             */
            private String teacherId;

            /**
             * Returns the raw text, or null if never set; no formatting or currency handling is
             * applied.
             */
            public String getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(String totalPrice) {
                this.totalPrice = totalPrice;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getBookingCash() {
                return bookingCash;
            }

            public void setBookingCash(String bookingCash) {
                this.bookingCash = bookingCash;
            }

            public String getRegistrationId() {
                return registrationId;
            }

            public void setRegistrationId(String registrationId) {
                this.registrationId = registrationId;
            }

            public String getFocusNum() {
                return focusNum;
            }

            public void setFocusNum(String focusNum) {
                this.focusNum = focusNum;
            }

            public String getTimeZone() {
                return timeZone;
            }

            public void setTimeZone(String timeZone) {
                this.timeZone = timeZone;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            /**
             * Named getRId, so bean introspection sees property RId, as in the comment types.
             */
            public String getRId() {
                return rId;
            }

            public void setRId(String rId) {
                this.rId = rId;
            }

            public String getTalkTotalTime() {
                return talkTotalTime;
            }

            public void setTalkTotalTime(String talkTotalTime) {
                this.talkTotalTime = talkTotalTime;
            }

            public String getLanguageUrl() {
                return languageUrl;
            }

            public void setLanguageUrl(String languageUrl) {
                this.languageUrl = languageUrl;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getPriceAvgCourse() {
                return priceAvgCourse;
            }

            public void setPriceAvgCourse(String priceAvgCourse) {
                this.priceAvgCourse = priceAvgCourse;
            }

            public String getUserPhone() {
                return userPhone;
            }

            public void setUserPhone(String userPhone) {
                this.userPhone = userPhone;
            }

            public String getSignature() {
                return signature;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }

            /**
             * Returns the text as stored; any zone adjustment against timeZone is left to the
             * caller.
             */
            public String getBookingTime() {
                return bookingTime;
            }

            public void setBookingTime(String bookingTime) {
                this.bookingTime = bookingTime;
            }

            public String getUserAvatarUrl() {
                return userAvatarUrl;
            }

            public void setUserAvatarUrl(String userAvatarUrl) {
                this.userAvatarUrl = userAvatarUrl;
            }

            public String getTalkTime() {
                return talkTime;
            }

            public void setTalkTime(String talkTime) {
                this.talkTime = talkTime;
            }

            public String getTeacherStatus() {
                return teacherStatus;
            }

            public void setTeacherStatus(String teacherStatus) {
                this.teacherStatus = teacherStatus;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public String getUserNickname() {
                return userNickname;
            }

            public void setUserNickname(String userNickname) {
                this.userNickname = userNickname;
            }

            public String getMotherLanguage() {
                return motherLanguage;
            }

            public void setMotherLanguage(String motherLanguage) {
                this.motherLanguage = motherLanguage;
            }

            public String getUserMail() {
                return userMail;
            }

            public void setUserMail(String userMail) {
                this.userMail = userMail;
            }

            public String getTeacherStarRank() {
                return teacherStarRank;
            }

            public void setTeacherStarRank(String teacherStarRank) {
                this.teacherStarRank = teacherStarRank;
            }

            public String getServiceProfile() {
                return serviceProfile;
            }

            public void setServiceProfile(String serviceProfile) {
                this.serviceProfile = serviceProfile;
            }

            /**
             * Free-text status; comparing it with another status needs equals, not ==, since these
             * are String objects.
             */
            public String getSecStatus() {
                return secStatus;
            }

            public void setSecStatus(String secStatus) {
                this.secStatus = secStatus;
            }

            public String getConvertPrice() {
                return convertPrice;
            }

            public void setConvertPrice(String convertPrice) {
                this.convertPrice = convertPrice;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getServiceId() {
                return serviceId;
            }

            public void setServiceId(String serviceId) {
                this.serviceId = serviceId;
            }

            public String getTeacherProfile() {
                return teacherProfile;
            }

            public void setTeacherProfile(String teacherProfile) {
                this.teacherProfile = teacherProfile;
            }

            public String getVoiceUrl() {
                return voiceUrl;
            }

            public void setVoiceUrl(String voiceUrl) {
                this.voiceUrl = voiceUrl;
            }

            public String getUserSex() {
                return userSex;
            }

            public void setUserSex(String userSex) {
                this.userSex = userSex;
            }

            public String getSubUserId() {
                return subUserId;
            }

            public void setSubUserId(String subUserId) {
                this.subUserId = subUserId;
            }

            public String getLocalTime() {
                return localTime;
            }

            public void setLocalTime(String localTime) {
                this.localTime = localTime;
            }

            public String getTimeZoneName() {
                return timeZoneName;
            }

            public void setTimeZoneName(String timeZoneName) {
                this.timeZoneName = timeZoneName;
            }

            /**
             * Returns whatever status text was last set, or null.
             */
            public String getBookingStatus() {
                return bookingStatus;
            }

            public void setBookingStatus(String bookingStatus) {
                this.bookingStatus = bookingStatus;
            }

            public String getTeacherId() {
                return teacherId;
            }

            public void setTeacherId(String teacherId) {
                // Accepts any String, null included, and overwrites the previous value.
                this.teacherId = teacherId;
            }
        }
    }
}
