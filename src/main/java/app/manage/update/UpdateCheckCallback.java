/*
 * Handles the reply to an OkHttp request for server notices and forwards its parts to a
 * NoticeDialogHelper. A 2xx body is read as text, parsed as a JSON object, and three string fields
 * (nvItem, mainHint, update) are each parsed again as nested JSON. These go, in that order, to the
 * drawer notice, main popup and update dialog. The four final fields carry the helper and the
 * views those calls need.
 */
package app.manage.update;

import android.content.Context;

import androidx.drawerlayout.widget.DrawerLayout;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import com.google.android.material.navigation.NavigationView;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import okio.BufferedSource;

public class UpdateCheckCallback implements Callback {

    /**
     * A network failure is ignored, so no notice appears.
     */
    @Override
    public void onFailure(Call call, IOException e) {

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        int code = response.code();
        if (code >= 200 && code < 300) {
            // read the whole body using the declared charset (UTF-8 by default), honoring a byte order mark
            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();
            String body;
            try {
                MediaType contentType = responseBody.contentType();
                Charset charset = StandardCharsets.UTF_8;
                if (contentType != null) {
                    try {
                        // Unknown or unsupported charset names throw IllegalArgumentException
                        // subtypes; catching them keeps the UTF-8 default.
                        String charsetName = contentType.charset() == null ? null : contentType.charset().name();
                        if (charsetName != null) {
                            charset = Charset.forName(charsetName);
                        }
                    } catch (IllegalArgumentException e) {

                    }
                }
                body = source.readString(Util.bomAwareCharset(source, charset));
            } finally {
                // The finally block closes the source even if reading fails, releasing the
                // connection.
                Util.closeQuietly(source);
            }
            // An empty body or text that does not parse to a JSON object ends handling quietly.
            if (body.length() == 0)
                return;
            JSONObject json = null;
            try {
                json = JSON.parseObject(body);
            } catch (Exception e) {

            }
            if (json == null)
                return;
            String nvItem = json.getString("nvItem");
            // Values of 10 characters or fewer are skipped, e.g. "{}". Each section has its own
            // try, so a malformed section does not stop the later ones.
            if (nvItem != null && nvItem.length() > 10) {
                try {
                    helper.showDrawerNotice(context, navView, drawer, JSON.parseObject(nvItem));
                } catch (Exception e) {

                }
            }
            String mainHint = json.getString("mainHint");
            if (mainHint != null && mainHint.length() > 10) {
                try {
                    helper.showMainPopup(context, JSON.parseObject(mainHint));
                } catch (Exception e) {

                }
            }
            String update = json.getString("update");
            if (update != null && update.length() > 10) {
                try {
                    helper.showUpdateDialog(context, navView, JSON.parseObject(update));
                } catch (Exception e) {

                }
            }
        } else {
            // Non-2xx bodies are never read but still closed so the connection is released.
            Util.closeQuietly(response.body());
        }
    }

    public UpdateCheckCallback(NoticeDialogHelper helper, Context context, NavigationView navView, DrawerLayout drawer) {
        this.helper = helper;
        this.context = context;
        this.navView = navView;
        this.drawer = drawer;
    }

    public final NoticeDialogHelper helper;
    public final Context context;
    public final NavigationView navView;
    public final DrawerLayout drawer;
}
