/*
 * Builds one dialog TextButton whose click callback is created once and kept in the composition.
 * Kind 0 and kind 1 come from the first constructor: they remember a PinVerifier over the library
 * view model and three states, and use the save or the confirm label. Kind 2 comes from the second
 * constructor: it remembers an IptvActionCallback over the IPTV view model, a server entry, a
 * Context and a page state, and uses the delete label. A callback is rebuilt only when one of its
 * keys changes or its slot is still empty.
 */
package app.iptv.ui2;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import androidx.compose.material3.ButtonKt;
import app.iptv.IptvLibraryViewModel;
import app.iptv.jobs.IptvViewModel;
import app.iptv.ui.IptvActionCallback;
import app.iptv.ui.IptvDialogKeys;
import com.selsarel.player01.data.iptv.IptvServerEntry;
import kotlin.Unit;

public final class MainScreenContent implements Function2 {
    public final int kind;
    /**
     * Typed as ViewModel because it holds an IptvLibraryViewModel for kinds 0 and 1 and an
     * IptvViewModel for kind 2; invoke casts it according to kind.
     */
    public final ViewModel owner;
    /**
     * The PIN input state for kinds 0 and 1, and the page state for kind 2.
     */
    public final MutableState pageState;
    /**
     * A MutableState for kinds 0 and 1, and an IptvServerEntry for kind 2.
     */
    public final Object serverState;
    /**
     * A MutableState for kinds 0 and 1, and a Context for kind 2.
     */
    public final Object extraState;

    /**
     * kind should be 0 or 1. Any other value reaches the default branch, whose casts expect the
     * field types set by the second constructor.
     */
    public MainScreenContent(IptvLibraryViewModel viewModel, MutableState pinInput, MutableState showDialog, MutableState errorMessage, int kind) {
        this.kind = kind;
        this.owner = viewModel;
        this.pageState = pinInput;
        this.serverState = showDialog;
        this.extraState = errorMessage;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Each branch opens its own replace group with a distinct key, so the
                        // callback remembered by one kind sits in a separate group.
                        composer.startReplaceGroup(-2022818948);
                        IptvLibraryViewModel viewModel = (IptvLibraryViewModel) this.owner;
                        boolean changed = composer.changed(viewModel);
                        Object remembered = composer.rememberedValue();
                        // Only the view model is a key. The three states are not compared, so the
                        // callback built on the first pass is reused as long as the view model
                        // stays the same.
                        if (changed || remembered == Composer.Companion.getEmpty()) {
                            MutableState showDialog = (MutableState) this.serverState;
                            MutableState errorMessage = (MutableState) this.extraState;
                            MutableState pinInput = this.pageState;
                            // The last argument, 0 here and 1 in the confirm branch, is the only
                            // difference between the save and the confirm callbacks.
                            composer.updateRememberedValue(remembered = new PinVerifier(viewModel, pinInput, showDialog, errorMessage, 0));
                        }
                        Function0 onClick = (Function0) remembered;
                        composer.endReplaceGroup();
                        // saveLabel is cast to Function3 to fit TextButton's content slot.
                        ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, (Function3) ComposableLambdas.saveLabel, composer, 805306368, 510);
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) composerArg;
                    if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        composer.startReplaceGroup(-2022763104);
                        IptvLibraryViewModel viewModel = (IptvLibraryViewModel) this.owner;
                        boolean changed = composer.changed(viewModel);
                        Object remembered = composer.rememberedValue();
                        if (changed || remembered == Composer.Companion.getEmpty()) {
                            MutableState showDialog = (MutableState) this.serverState;
                            MutableState errorMessage = (MutableState) this.extraState;
                            MutableState pinInput = this.pageState;
                            composer.updateRememberedValue(remembered = new PinVerifier(viewModel, pinInput, showDialog, errorMessage, 1));
                        }
                        Function0 onClick = (Function0) remembered;
                        composer.endReplaceGroup();
                        ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, (Function3) ComposableLambdas.confirmLabel, composer, 805306368, 510);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) composerArg;
                    if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        composer.startReplaceGroup(616569676);
                        IptvViewModel viewModel = (IptvViewModel) this.owner;
                        boolean changed = composer.changed(viewModel);
                        IptvServerEntry server = (IptvServerEntry) this.serverState;
                        // Bitwise | rather than || makes composer.changed run for all three keys
                        // on every pass. Each call uses a slot, so skipping one would shift the
                        // slots that follow.
                        boolean serverChanged = changed | composer.changed(server);
                        Context context = (Context) this.extraState;
                        boolean anyChanged = serverChanged | composer.changed(context);
                        Object remembered = composer.rememberedValue();
                        if (anyChanged || remembered == Composer.Companion.getEmpty()) {
                            MutableState page = this.pageState;
                            // The callback captures the three keyed values plus the page state,
                            // which is not a key.
                            remembered = new IptvActionCallback(viewModel, server, context, page);
                            composer.updateRememberedValue(remembered);
                        }
                        Function0 onClick = (Function0) remembered;
                        composer.endReplaceGroup();
                        // Unlike the other kinds, the label comes from
                        // IptvDialogKeys.deleteButtonKey and not from ComposableLambdas.
                        ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, (Function3) IptvDialogKeys.deleteButtonKey, composer, 805306368, 510);
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Fixes kind to 2, so the default branch finds the field types its casts expect.
     */
    public MainScreenContent(IptvViewModel viewModel, IptvServerEntry server, Context context, MutableState pageState) {
        this.kind = 2;
        this.owner = viewModel;
        this.serverState = server;
        this.extraState = context;
        this.pageState = pageState;
    }
}
