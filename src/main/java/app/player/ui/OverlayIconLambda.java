package app.player.ui;

import java.util.ArrayList;

import L1.j;

import O.b0_2;

import S.o_2;

import app.helpers.CommonHelpers;
import app.icons.RecordIcons;
import app.iptv.PlayerViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import l0.O_2;
import l0.X_2;
import l0.w_2;

import r0.d_2;
import r0.e_2;
import r0.l_2;
import r0.n_2;
import r0.r_2;
import r0.z_2;

/**
 * Kind 0 draws the aspect-ratio button labelled with the current resize mode. Any other value
 * draws the record button, tinted according to the recording state.
 */
public final class OverlayIconLambda implements Function2 {
    public final int i;
    public final PlayerViewModel playerState;

    public OverlayIconLambda(PlayerViewModel state, int i) {
        this.i = i;
        this.playerState = state;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Unit unit = Unit.INSTANCE;
        PlayerViewModel state = this.playerState;
        
        switch (i){
            case 0: {
                o_2 composer = (o_2) p1;
                int $changed = ((Number) p2).intValue();
                if (($changed & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    e_2 image = CommonHelpers.instance;
                    // The image is built on first use only and then kept in CommonHelpers.instance
                    // for reuse.
                    if (image == null) {
                        d_2 builder = new d_2("Filled.AspectRatio", false);
                        int color = z_2.a;
                        X_2 solidColor = new X_2(w_2.b);
                        j pathBuilder = new j(3);
                        pathBuilder.l(19f, 12f);
                        pathBuilder.i(-2f);
                        pathBuilder.p(3f);
                        pathBuilder.i(-3f);
                        pathBuilder.p(2f);
                        pathBuilder.i(5f);
                        pathBuilder.p(-5f);
                        pathBuilder.e();
                        pathBuilder.l(7f, 9f);
                        pathBuilder.i(3f);
                        pathBuilder.j(10f, 7f);
                        pathBuilder.j(5f, 7f);
                        pathBuilder.p(5f);
                        pathBuilder.i(2f);
                        pathBuilder.j(7f, 9f);
                        pathBuilder.e();
                        pathBuilder.l(21f, 3f);
                        pathBuilder.j(3f, 3f);
                        pathBuilder.g(-1.1f, 0f, -2f, 0.9f, -2f, 2f);
                        pathBuilder.p(14f);
                        pathBuilder.g(0f, 1.1f, 0.9f, 2f, 2f, 2f);
                        pathBuilder.i(18f);
                        pathBuilder.g(1.1f, 0f, 2f, -0.9f, 2f, -2f);
                        pathBuilder.j(23f, 5f);
                        pathBuilder.g(0f, -1.1f, -0.9f, -2f, -2f, -2f);
                        pathBuilder.e();
                        pathBuilder.l(21f, 19.01f);
                        pathBuilder.j(3f, 19.01f);
                        pathBuilder.j(3f, 4.99f);
                        pathBuilder.i(18f);
                        pathBuilder.p(14.02f);
                        pathBuilder.e();
                        d_2.a(builder, pathBuilder.s, solidColor);
                        image = builder.b();
                        CommonHelpers.instance = image;
                    }
                    // The mode is read on every composition, so the label follows it even when the
                    // icon comes from the cache.
                    int activeButton = state.playbackIndex.getValue();
                    String label;
                    // These labels must match the cycle in PlayerActionLambda. 0 and any unknown
                    // value show "Fit"; for example, 4 reads "Aspect: Zoom".
                    switch(activeButton){
                        case 1: label = "Fixed width";
                            break;
                        case 2: label = "Fixed height";
                            break;
                        case 3: label = "Fill";
                            break;
                        case 4: label = "Zoom";
                            break;
                        default: label = "Fit";
                    }
                    
                    b0_2.a(image, "Aspect: ".concat(label), null, w_2.d, composer, 3072, 4);
                }
                return unit;
            }
            
            default: {
                o_2 composer = (o_2) p1;
                int $changed = ((Number) p2).intValue();
                if (($changed & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    e_2 image = RecordIcons.cachedIcon;
                    // This icon is built from an explicit node list rather than a path builder,
                    // once, and then cached in RecordIcons.cachedIcon.
                    if (image == null) {
                        d_2 builder = new d_2("Filled.FiberManualRecord", false);
                        int color = z_2.a;
                        X_2 solidColor = new X_2(w_2.b);
                        ArrayList nodes = new ArrayList<>(32);
                        nodes.add(new l_2(12f, 12f));
                        nodes.add(new r_2(false, 3));
                        nodes.add(new n_2(16f));
                        nodes.add(new n_2(-16f));
                        d_2.a(builder, nodes, solidColor);
                        image = builder.b();
                        RecordIcons.cachedIcon = image;
                    }
                    
                    // red tint while a recording is running
                    long tintColor = ((Boolean) state.started.getValue()).booleanValue() ? O_2.d(4293212469L) : w_2.d;
                    b0_2.a(image, "Record live stream", null, tintColor, composer, 48, 4);
                }
                return unit;
            }
        }
    }

}
