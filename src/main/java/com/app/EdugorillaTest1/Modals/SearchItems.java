/*
 * One search result; url must look like "/tests/<id>/<slug>" for SearchExamAdapter to read the id,
 * and imageUrl is a path appended to BASE_URL.
 */
package com.app.EdugorillaTest1.Modals;

public class SearchItems {
    private String name;
    private String url;
    private String imageUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
