/*
 * Mutable pair of banner strings, an image URL and bannerHerf, each with a plain getter and setter
 * and no validation.
 */
package com.tencent.game.entity;

public class BannerEntity {
    private String bannerUrl;
    private String bannerHerf;

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setBannerHerf(String bannerHerf) {
        this.bannerHerf = bannerHerf;
    }

    public String getBannerHerf() {
        return bannerHerf;
    }
}
