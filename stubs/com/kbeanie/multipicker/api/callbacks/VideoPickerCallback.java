// Stand-in for the multipicker library's VideoPickerCallback: f (onVideosChosen) gets the chosen videos,
// d0 (onError, from PickerCallback in the library) an error message.
package com.kbeanie.multipicker.api.callbacks;

import com.kbeanie.multipicker.api.entity.ChosenVideo;

import java.util.List;

public interface VideoPickerCallback {

    void f(List<ChosenVideo> list);

    void d0(String error);
}
