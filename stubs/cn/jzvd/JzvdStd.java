// Stand-in for the JzvdStd player view: M keeps url, title and screen; shows a thumbnail j0, a title l0,
// a fullscreen button m0 and a start button l whose click marks this player as playing.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class JzvdStd extends x {

    public String url;
    public String title;
    public int screen;

    public ImageView j0;
    public ImageView l;
    public TextView l0;
    public ImageView m0;

    public JzvdStd(Context context) {
        super(context);
        init(context);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        j0 = new ImageView(context);
        j0.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(j0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        l0 = new TextView(context);
        addView(l0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));

        m0 = new ImageView(context);
        m0.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(m0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        l = new ImageView(context);
        l.setImageResource(android.R.drawable.ic_media_play);
        l.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                E();
                playing = true;
                current = JzvdStd.this;
            }
        });
        addView(l, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void M(String url, String title, int screen) {
        this.url = url;
        this.title = title;
        this.screen = screen;
        l0.setText(title);
    }
}
