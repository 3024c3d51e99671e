// Stand-in for the Qiyu customer-service SDK: a product card sent into a service session.
package com.qiyukf.unicorn.api;

public class ProductDetail {
    private String mTitle, mDesc, mPicture, mUrl;
    private int mShow;

    public static class Builder {
        private final ProductDetail mDetail = new ProductDetail();

        public Builder setTitle(String title) {
            mDetail.mTitle = title;
            return this;
        }

        public Builder setDesc(String desc) {
            mDetail.mDesc = desc;
            return this;
        }

        public Builder setPicture(String picture) {
            mDetail.mPicture = picture;
            return this;
        }

        public Builder setUrl(String url) {
            mDetail.mUrl = url;
            return this;
        }

        public Builder setShow(int show) {
            mDetail.mShow = show;
            return this;
        }

        public ProductDetail create() {
            return mDetail;
        }
    }
}
