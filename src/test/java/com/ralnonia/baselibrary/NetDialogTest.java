/*
 * Tests LoadingDialogFactory and how RxObserver uses the loading dialog it is given, under
 * Robolectric. The factory is checked for the dialog class, the owner activity and the message
 * text. The observer, built from a LoadingDialogConfig, is checked for showing the dialog, for
 * dropping its subscription when the dialog is cancelled, for blocking cancel, and for staying
 * hidden when the config turns showing off.
 */
package com.ralnonia.baselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralnonia.baselibrary.frame.net.dialog.LoadingDialogConfig;
import com.ralnonia.baselibrary.frame.net.dialog.LoadingDialogFactory;
import com.ralnonia.baselibrary.frame.net.dialog.SimpleLoadingDialog;
import com.ralnonia.baselibrary.frame.net.rxjava.RxObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.subjects.PublishSubject;

@RunWith(RobolectricTestRunner.class)
public class NetDialogTest {

    /**
     * Builds an RxObserver whose callbacks do nothing, so the tests see only what the base class
     * does with the dialog in its config.
     */
    private static RxObserver<String> observer(LoadingDialogConfig config) {
        return new RxObserver<String>(config) {
            @Override
            public void rxOnStart() {
            }

            @Override
            public void rxOnNext(String s) {
            }

            @Override
            public void rxOnError(Throwable e) {
            }

            @Override
            public void rxOnComplete() {
            }
        };
    }

    @Test
    public void factoryBuildsTheLoadingDialogForItsType() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Dialog dialog = LoadingDialogFactory.createLoadingDialog(activity, LoadingDialogFactory.TYPE_DEFAULT);
        assertTrue(dialog instanceof SimpleLoadingDialog);
        assertSame(activity, dialog.getOwnerActivity());
        dialog.show();
        // With nothing set, the default type is expected to show the text haha in tv_msg.
        assertEquals("haha", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());

        SimpleLoadingDialog early = (SimpleLoadingDialog) LoadingDialogFactory.createLoadingDialog(activity, LoadingDialogFactory.TYPE_DEFAULT);
        // The text is set before show, while the dialog's views are not yet created, and must
        // still reach tv_msg once it shows.
        early.setText("加载中");
        early.show();
        assertEquals("加载中", ((TextView) early.findViewById(R.id.tv_msg)).getText().toString());

        // An unknown type, 7, still yields a dialog, but one with no owner activity and an empty
        // message.
        Dialog other = LoadingDialogFactory.createLoadingDialog(activity, 7);
        assertNull(other.getOwnerActivity());
        other.show();
        assertEquals("", ((TextView) other.findViewById(R.id.tv_msg)).getText().toString());
    }

    @Test
    public void observerShowsItsDialogAndBackingOutCancelsTheRequest() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Dialog dialog = LoadingDialogFactory.createLoadingDialog(activity, 1);
        // With the flags true and false, the observer shows the dialog and leaves it cancellable.
        RxObserver<String> rxObserver = observer(new LoadingDialogConfig(dialog, true, false));
        PublishSubject<String> request = PublishSubject.create();
        request.subscribe(rxObserver);
        rxObserver.showDialog();
        assertTrue(dialog.isShowing());
        // Cancelling the dialog is expected to dispose the observer's subscription. Once the main
        // looper has run, the subject has no observers left.
        dialog.cancel();
        ShadowLooper.idleMainLooper();
        assertFalse(request.hasObservers());

        Dialog blocking = LoadingDialogFactory.createLoadingDialog(activity, 1);
        // A true third flag makes the shown dialog not cancellable, so this request cannot be
        // backed out of; hideDialog still dismisses it.
        RxObserver<String> intercepting = observer(new LoadingDialogConfig(blocking, true, true));
        intercepting.showDialog();
        assertFalse(shadowOf(blocking).isCancelable());
        intercepting.hideDialog();
        assertFalse(blocking.isShowing());

        Dialog hidden = LoadingDialogFactory.createLoadingDialog(activity, 1);
        // A false second flag keeps showDialog from showing anything.
        observer(new LoadingDialogConfig(hidden, false, false)).showDialog();
        assertFalse(hidden.isShowing());
    }
}
