/*
 * Menu action that sends the selected part of a text to one specific activity through a
 * PROCESS_TEXT intent, then closes the text context menu. The target is the package and class name
 * from the ResolveInfo's activityInfo. The readOnly flag is passed as the PROCESS_TEXT_READONLY
 * extra, which tells the receiver whether it may return replacement text.
 */
package text.menu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.ui.text.TextRange;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ProcessTextAction implements Function1 {
    public final Context context;
    public final ResolveInfo resolveInfo;
    public final boolean readOnly;
    public final CharSequence text;
    public final long selection;

    public ProcessTextAction(Context context, ResolveInfo resolveInfo, boolean readOnly, CharSequence text, long selection) {
        this.context = context;
        this.resolveInfo = resolveInfo;
        this.readOnly = readOnly;
        this.text = text;
        this.selection = selection;
    }

    @Override
    public final Object invoke(Object session) {
        TextContextMenuSession textContextMenuSession = (TextContextMenuSession) session;
        // The bounds come from TextRange.g and TextRange.f applied to the selection value;
        // subSequence throws if they fall outside the text.
        String selectedText = this.text.subSequence(TextRange.g(this.selection), TextRange.f(this.selection)).toString();
        ActivityInfo activityInfo = this.resolveInfo.activityInfo;
        Intent intent = new Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain").putExtra("android.intent.extra.PROCESS_TEXT_READONLY", this.readOnly).setClassName(activityInfo.packageName, activityInfo.name);
        intent.putExtra("android.intent.extra.PROCESS_TEXT", selectedText);
        this.context.startActivity(intent);
        // The session is closed only after startActivity returns, so if starting the activity
        // throws, the menu stays open.
        textContextMenuSession.close();
        return Unit.INSTANCE;
    }
}
