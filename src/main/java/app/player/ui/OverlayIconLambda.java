/*
 * Draws two top-bar icons whose look follows PlayerViewModel state: kind 0 is the aspect-ratio
 * icon, labelled by the resize mode in playbackIndex, and any other kind is the record icon,
 * tinted by started. Both values are written by PlayerActionLambda's resize and record actions.
 * Each vector image is built once into a static cache field and reused on later compositions.
 */
package app.player.ui;

import java.util.ArrayList;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathNode;

import app.helpers.CommonHelpers;
import app.icons.RecordIcons;
import app.iptv.PlayerViewModel;
import app.iptv.ui2.ColorKt2;
import app.iptv.ui2.ImageVectorBuilder;
import androidx.compose.ui.graphics.vector.PathBuilder;
import app.iptv.ui2.SolidBrush;
import app.iptv.ui2.TopBarIcon;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class OverlayIconLambda implements Function2 {
    /**
     * Chooses the branch in invoke; only 0 has its own case.
     */
    public final int kind;
    /**
     * Read-only here: invoke reads playbackIndex and started but writes nothing back.
     */
    public final PlayerViewModel playerState;

    public OverlayIconLambda(PlayerViewModel state, int kind) {
        this.kind = kind;
        this.playerState = state;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Unit unit = Unit.INSTANCE;
        PlayerViewModel state = this.playerState;
        
        switch (kind){
            case 0: {
                Composer composer = (Composer) p1;
                int $changed = ((Number) p2).intValue();
                if (($changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ImageVector image = CommonHelpers.aspectRatioIcon;
                    // The image is built on first use only and then kept in CommonHelpers.aspectRatioIcon
                    // for reuse.
                    if (image == null) {
                        ImageVectorBuilder builder = new ImageVectorBuilder("Filled.AspectRatio", false);
                        SolidBrush solidColor = new SolidBrush(ColorKt2.black);
                        PathBuilder pathBuilder = new PathBuilder();
                        // The first sub-path is the lower-right bracket: (19,12) to (17,12), down
                        // to (17,15), left to (14,15), down to (14,17), across to (19,17) and back
                        // up to (19,12).
                        pathBuilder.moveTo(19f, 12f);
                        pathBuilder.horizontalLineToRelative(-2f);
                        pathBuilder.verticalLineToRelative(3f);
                        pathBuilder.horizontalLineToRelative(-3f);
                        pathBuilder.verticalLineToRelative(2f);
                        pathBuilder.horizontalLineToRelative(5f);
                        pathBuilder.verticalLineToRelative(-5f);
                        pathBuilder.close();
                        // Mirror bracket at the top left, running (7,9), (10,9), (10,7), (5,7),
                        // (5,12), (7,12).
                        pathBuilder.moveTo(7f, 9f);
                        pathBuilder.horizontalLineToRelative(3f);
                        pathBuilder.lineTo(10f, 7f);
                        pathBuilder.lineTo(5f, 7f);
                        pathBuilder.verticalLineToRelative(5f);
                        pathBuilder.horizontalLineToRelative(2f);
                        pathBuilder.lineTo(7f, 9f);
                        pathBuilder.close();
                        // Outer rounded frame from x 1 to 23 and y 3 to 21, with the relative
                        // curves cutting each corner by 2 units.
                        pathBuilder.moveTo(21f, 3f);
                        pathBuilder.lineTo(3f, 3f);
                        pathBuilder.curveToRelative(-1.1f, 0f, -2f, 0.9f, -2f, 2f);
                        pathBuilder.verticalLineToRelative(14f);
                        pathBuilder.curveToRelative(0f, 1.1f, 0.9f, 2f, 2f, 2f);
                        pathBuilder.horizontalLineToRelative(18f);
                        pathBuilder.curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f);
                        pathBuilder.lineTo(23f, 5f);
                        pathBuilder.curveToRelative(0f, -1.1f, -0.9f, -2f, -2f, -2f);
                        pathBuilder.close();
                        // Inner rectangle from (3,4.99) to (21,19.01), 18 by 14.02, nested inside
                        // the frame.
                        pathBuilder.moveTo(21f, 19.01f);
                        pathBuilder.lineTo(3f, 19.01f);
                        pathBuilder.lineTo(3f, 4.99f);
                        pathBuilder.horizontalLineToRelative(18f);
                        pathBuilder.verticalLineToRelative(14.02f);
                        pathBuilder.close();
                        ImageVectorBuilder.addPath(builder, pathBuilder.getNodes(), solidColor);
                        image = builder.build();
                        CommonHelpers.aspectRatioIcon = image;
                    }
                    // Maps the resize mode to the label text; any value outside 1 to 4, including
                    // 0, reads as Fit.
                    int resizeMode = state.playbackIndex.getValue();
                    String label;
                    switch(resizeMode){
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
                    
                    // For example, mode 3 produces "Aspect: Fill" and mode 0 produces "Aspect:
                    // Fit".
                    TopBarIcon.show(image, "Aspect: ".concat(label), null, ColorKt2.white, composer, 3072, 4);
                }
                return unit;
            }
            
            default: {
                Composer composer = (Composer) p1;
                int $changed = ((Number) p2).intValue();
                if (($changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The record icon is cached in RecordIcons.cachedIcon under the same
                    // build-once rule as the aspect icon.
                    ImageVector image = RecordIcons.cachedIcon;
                    if (image == null) {
                        ImageVectorBuilder builder = new ImageVectorBuilder("Filled.FiberManualRecord", false);
                        SolidBrush solidColor = new SolidBrush(ColorKt2.black);
                        // Built from PathNode objects directly; only four nodes are added despite
                        // the capacity of 32.
                        ArrayList nodes = new ArrayList<>(32);
                        // Start at (12,12) and move 8 left to (4,12); two half arcs of radius 8
                        // then go to (20,12) and back, forming a full circle of radius 8 centred
                        // at (12,12).
                        nodes.add(new PathNode.MoveTo(12f, 12f));
                        nodes.add(new PathNode.RelativeMoveTo(-8f, 0f));
                        nodes.add(new PathNode.RelativeArcTo(8f, 8f, 0f, true, true, 16f, 0f));
                        nodes.add(new PathNode.RelativeArcTo(8f, 8f, 0f, true, true, -16f, 0f));
                        ImageVectorBuilder.addPath(builder, nodes, solidColor);
                        image = builder.build();
                        RecordIcons.cachedIcon = image;
                    }
                    
                    // red tint while a recording is running
                    long tintColor = ((Boolean) state.started.getValue()).booleanValue() ? ColorKt2.packed(4293212469L) : ColorKt2.white;
                    // The tint is chosen from started, which PlayerActionLambda sets when a
                    // recording starts or stops; the fixed string is passed with the icon.
                    TopBarIcon.show(image, "Record live stream", null, tintColor, composer, 48, 4);
                }
                return unit;
            }
        }
    }

}
