/*
 * Draws player top-bar content as Compose lambdas: each invoke either skips its group or emits one
 * item through TopBarIcon.show or TextFrame.render. The two vector icons are built from path
 * commands on first use and stored in static fields, so later compositions reuse the same
 * ImageVector. PlayerIcons wraps the three shared instances declared here in ComposableLambdaImpl
 * objects.
 */
package app.player.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.helpers.PlayerOverlay;
import app.icons.SubtitlesIcons;
import app.iptv.ui2.ColorKt2;
import app.iptv.ui2.ImageVectorBuilder;
import androidx.compose.ui.graphics.vector.PathBuilder;
import app.iptv.ui2.SolidBrush;
import app.iptv.ui2.TextFrame;
import app.iptv.ui2.TopBarIcon;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * One class backs three composable lambdas, chosen by kind. Kind 0 shows the subtitles icon, 1 the
 * "Subtitles off" text, and any other value the close icon. p1 must be a Composer and p2 a Number,
 * otherwise the cast throws ClassCastException.
 */
public final class IconLambda implements Function2 {
    /**
     * These three shared instances, one per kind, are the ones PlayerIcons wraps.
     */
    public static final IconLambda subtitlesIcon = new IconLambda(0);
    public static final IconLambda subtitlesOffAction = new IconLambda(1);
    public static final IconLambda closeAction = new IconLambda(2);
    
    /**
     * Fixed at construction and selects the branch in invoke; values other than 0 and 1 all fall
     * into the close branch.
     */
    public final int kind;
    
    public IconLambda(int kind) {
        this.kind = kind;
    }
    
    /**
     * Each branch reads the Compose changed flags from p2 and returns Unit whether it drew or
     * skipped.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                Composer composer = (Composer) p1;
                int $changed = ((Number) p2).intValue();
                // skip when nothing changed and the composer allows skipping
                if (($changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // A non-null SubtitlesIcons.cachedIcon is reused as is, so the path below is
                    // built only while that field is null.
                    ImageVector image = SubtitlesIcons.cachedIcon;
                    if (image == null) {
                        ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Subtitles", false);
                        SolidBrush solidColor = new SolidBrush(ColorKt2.black);
                        PathBuilder pathBuilder = new PathBuilder();
                        // The path traces a rounded frame from x 2 to 22 and y 4 to 20: from (4,4)
                        // the relative curve ends at (2,6), the 12-unit drop reaches (2,18), and
                        // the following curve, line and curves reach (4,20), (20,20), (22,18) and
                        // back to (20,4).
                        pathBuilder.moveTo(20f, 4f);
                        pathBuilder.lineTo(4f, 4f);
                        pathBuilder.curveToRelative(-1.1f, 0f, -2f, 0.9f, -2f, 2f);
                        pathBuilder.verticalLineToRelative(12f);
                        pathBuilder.curveToRelative(0f, 1.1f, 0.9f, 2f, 2f, 2f);
                        pathBuilder.horizontalLineToRelative(16f);
                        pathBuilder.curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f);
                        pathBuilder.lineTo(22f, 6f);
                        pathBuilder.curveToRelative(0f, -1.1f, -0.9f, -2f, -2f, -2f);
                        pathBuilder.close();
                        // Four closed bars follow, spanning (4,12)-(8,14), (4,16)-(14,18),
                        // (16,16)-(20,18) and (10,12)-(20,14).
                        pathBuilder.moveTo(4f, 12f);
                        pathBuilder.horizontalLineToRelative(4f);
                        pathBuilder.verticalLineToRelative(2f);
                        pathBuilder.lineTo(4f, 14f);
                        pathBuilder.verticalLineToRelative(-2f);
                        pathBuilder.close();
                        pathBuilder.moveTo(14f, 18f);
                        pathBuilder.lineTo(4f, 18f);
                        pathBuilder.verticalLineToRelative(-2f);
                        pathBuilder.horizontalLineToRelative(10f);
                        pathBuilder.verticalLineToRelative(2f);
                        pathBuilder.close();
                        pathBuilder.moveTo(20f, 18f);
                        pathBuilder.horizontalLineToRelative(-4f);
                        pathBuilder.verticalLineToRelative(-2f);
                        pathBuilder.horizontalLineToRelative(4f);
                        pathBuilder.verticalLineToRelative(2f);
                        pathBuilder.close();
                        pathBuilder.moveTo(20f, 14f);
                        pathBuilder.lineTo(10f, 14f);
                        pathBuilder.verticalLineToRelative(-2f);
                        pathBuilder.horizontalLineToRelative(10f);
                        pathBuilder.verticalLineToRelative(2f);
                        pathBuilder.close();
                        // addPath attaches the collected path nodes, filled with the black solid
                        // brush, to the builder; build then produces the ImageVector that is
                        // stored for reuse.
                        ImageVectorBuilder.addPath(builder, pathBuilder.getNodes(), solidColor);
                        image = builder.build();
                        SubtitlesIcons.cachedIcon = image;
                    }
                    // The string "Subtitles" and ColorKt2.white are passed with the icon; the
                    // close branch uses the same call shape.
                    TopBarIcon.show(image, "Subtitles", null, ColorKt2.white, composer, 3120, 4);
                }
                return unit;
            }
            
            // Text-only branch: no icon or cache is involved, and TextFrame.render gets the fixed
            // string "Subtitles off" with null, zero or false for its other arguments.
            case 1: {
                Composer composer = (Composer) p1;
                int $changed = ((Number) p2).intValue();
                if (($changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextFrame.render("Subtitles off", null, 0L, 0L, null, null, null,
                        0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 6, 0, 131070);
                }
                return unit;
            }
            
            // Reached for kind 2 and for any kind other than 0 or 1, since the switch has no case
            // 2.
            default: {
                Composer composer = (Composer) p1;
                int $changed = ((Number) p2).intValue();
                if (($changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }else{
                    ImageVector image = PlayerOverlay.closeIcon;
                    // The close icon is cached in PlayerOverlay.closeIcon. Anything else that
                    // writes that static field changes what this branch draws.
                    if (image == null) {
                        // The path is an X inside the square (5,5) to (19,19): each arm starts
                        // 1.41 from the corners, and the arms meet near the centre at (12,10.59),
                        // (10.59,12), (12,13.41) and (13.41,12).
                        ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Close", false);
                        SolidBrush solidColor = new SolidBrush(ColorKt2.black);
                        PathBuilder pathBuilder = new PathBuilder();
                        pathBuilder.moveTo(19f, 6.41f);
                        pathBuilder.lineTo(17.59f, 5f);
                        pathBuilder.lineTo(12f, 10.59f);
                        pathBuilder.lineTo(6.41f, 5f);
                        pathBuilder.lineTo(5f, 6.41f);
                        pathBuilder.lineTo(10.59f, 12f);
                        pathBuilder.lineTo(5f, 17.59f);
                        pathBuilder.lineTo(6.41f, 19f);
                        pathBuilder.lineTo(12f, 13.41f);
                        pathBuilder.lineTo(17.59f, 19f);
                        pathBuilder.lineTo(19f, 17.59f);
                        pathBuilder.lineTo(13.41f, 12f);
                        pathBuilder.close();
                        ImageVectorBuilder.addPath(builder, pathBuilder.getNodes(), solidColor);
                        image = builder.build();
                        PlayerOverlay.closeIcon = image;
                    }
                    // Same call shape as the subtitles icon, differing only in the image and the
                    // "Close" string.
                    TopBarIcon.show(image, "Close", null, ColorKt2.white, composer, 3120, 4);
                }
                return unit;
            }
        }
    }
}
