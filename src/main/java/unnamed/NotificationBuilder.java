package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Collects notification settings before build. The builder impl copies them into the platform
 * builder.
 */
public final class NotificationBuilder {
    public final Notification notification;
    public final ArrayList<NotificationAction> actions = new ArrayList<>();
    public final ArrayList<NotificationAction> invisibleActions = new ArrayList<>();
    public CharSequence contentText;
    public int defaults;
    public Bundle extras;
    public PendingIntent contentIntent;
    public final Context context;
    public CharSequence contentTitle;
    public NotificationStyle style;
    public final boolean visible;
    public String channelId;
    public int priority;
    public final boolean showWhen = true;
    public boolean localOnly = false;
    public boolean autoCancel;
    public final ArrayList<NotificationExtender> extenders = new ArrayList<>();
    public int number;
    @Deprecated
    public final ArrayList<String> people;

    public NotificationBuilder(Context context, String str) {
        Notification notification = new Notification();
        this.notification = notification;
        this.context = context;
        this.channelId = str;
        // The timestamp is taken when this builder is created, not when build runs.
        notification.when = System.currentTimeMillis();
        // -1 keeps the platform's default audio stream.
        notification.audioStreamType = -1;
        this.defaults = 0;
        this.people = new ArrayList<>();
        this.visible = true;
    }

    /**
     * Caps text at 5120 characters, so a 6000-character text keeps its first 5120. Null and
     * shorter text come back unchanged.
     */
    public static CharSequence limitCharSequence(CharSequence charSequence) {
        if (charSequence == null || charSequence.length() <= 5120) {
            return charSequence;
        }
        return charSequence.subSequence(0, 5120);
    }

    public final Notification build() {
        NotificationBuilderImpl builderImpl = new NotificationBuilderImpl(this);
        NotificationBuilder owner = builderImpl.owner;
        NotificationStyle style = owner.style;
        // The style is applied before the platform build. Its extras go onto the built
        // notification afterwards, and are skipped when that notification has no extras bundle.
        if (style != null) {
            style.apply(builderImpl);
        }
        Notification build = builderImpl.platformBuilder.build();
        if (style != null) {
            Bundle bundle = build.extras;
            if (bundle != null) {
                style.addExtras(bundle);
            }
        }
        return build;
    }

    public final void addFlag(int i) {
        Notification notification = this.notification;
        // ORs the flag in. Existing flags stay set, and nothing here clears one.
        notification.flags = i | notification.flags;
    }

    public final void setStyle(NotificationStyle style) {
        // Setting the same style again does nothing. A style bound to another builder is pointed
        // at this one, and the recursive call then returns at once because the field already holds
        // it.
        if (this.style != style) {
            this.style = style;
            if (style != null && style.builder != this) {
                style.builder = this;
                setStyle(style);
            }
        }
    }
}
