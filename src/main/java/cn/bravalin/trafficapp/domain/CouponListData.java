/*
 * Serializable holder for one coupon a person holds: the holding record's id and status, wrapping
 * a nested Coupon that carries the coupon's own details. Both levels implement Serializable, so
 * the whole object can be serialized as one unit.
 */
package cn.bravalin.trafficapp.domain;

import java.io.Serializable;

/**
 * 本人领取的一张优惠券（couponPerson 记录）。status 为 "-1" 时已失效。
 */
public class CouponListData implements Serializable {
    private String id;
    /**
     * Status is text; compare with equals against the code string, never with ==.
     */
    private String status;
    /**
     * Null until setCoupon runs; getCoupon returns the field as is without a guard.
     */
    private Coupon coupon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    /**
     * Static nested class, so it is created on its own without an outer CouponListData instance.
     */
    public static class Coupon implements Serializable {
        /**
         * The coupon's own id, separate from the holding record's id in the outer class.
         */
        private String id;
        private String title;
        /**
         * Price kept as text; parse it, e.g. with new BigDecimal("5.00"), before any arithmetic.
         */
        private String price;
        private String numbering;
        /**
         * End time is stored as received text; nothing here parses or compares it.
         */
        private String endTime;
        private String type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getNumbering() {
            return numbering;
        }

        public void setNumbering(String numbering) {
            this.numbering = numbering;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
