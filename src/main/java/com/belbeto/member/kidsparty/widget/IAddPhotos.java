/*
 * Lets a host add a chosen photo path to a photo-picking view.
 */
package com.belbeto.member.kidsparty.widget;

public interface IAddPhotos {
    void addNewData(String path);
}
