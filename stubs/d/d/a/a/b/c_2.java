// Stand-in for the video picker library's VideoPickerCallback: f gets the chosen videos, d0 an error message.
package d.d.a.a.b;

import d.d.a.a.c.b;

import java.util.List;

public interface c_2 {

    void f(List<b> list);

    void d0(String error);
}
