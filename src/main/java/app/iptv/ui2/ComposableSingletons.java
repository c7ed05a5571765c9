/*
 * Supplies fixed pieces of composable UI through one Function2 class. Each instance holds an
 * index, and invoke(composer, changed) switches on it to emit either a text label through
 * TextFrame.render or an icon through TopBarIcon.show. ComposableLambdas wraps each of the
 * seventeen static instances in a ComposableLambdaImpl, and Compose then calls invoke with its
 * Composer and change flags. Index 6 draws the More icon from the static cachedMoreIcon, which is
 * built on its first draw and reused afterwards.
 */
package app.iptv.ui2;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.VisibilityKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.VectorKt;
import androidx.compose.ui.graphics.vector.PathBuilder;
import kotlin.Unit;
import app.keys.ArrowIcons;
import app.theme.ColorTokens;

/**
 * A single class serves all seventeen labels and icons; only the int passed to the constructor
 * decides which content a given instance draws.
 */
public final class ComposableSingletons implements Function2 {
    public static final ComposableSingletons backLabel = new ComposableSingletons(0);
    public static final ComposableSingletons enableLockLabel = new ComposableSingletons(1);
    public static final ComposableSingletons pinLabel = new ComposableSingletons(2);
    public static final ComposableSingletons disableLockLabel = new ComposableSingletons(3);
    public static final ComposableSingletons pinLabelAlt = new ComposableSingletons(4);
    public static final ComposableSingletons liveGroupsLabel = new ComposableSingletons(5);
    public static final ComposableSingletons moreIcon = new ComposableSingletons(6);
    public static final ComposableSingletons channelsLabel = new ComposableSingletons(7);
    public static final ComposableSingletons movieCategoriesLabel = new ComposableSingletons(8);
    public static final ComposableSingletons seriesCategoriesLabel = new ComposableSingletons(9);
    public static final ComposableSingletons rtlToggleLabel = new ComposableSingletons(10);
    public static final ComposableSingletons pipLabel = new ComposableSingletons(11);
    public static final ComposableSingletons enableLockLabelAlt = new ComposableSingletons(12);
    public static final ComposableSingletons disableLockLabelAlt = new ComposableSingletons(13);
    public static final ComposableSingletons searchLabel = new ComposableSingletons(14);
    public static final ComposableSingletons showTabsLabel = new ComposableSingletons(15);
    public static final ComposableSingletons showTabsLabelAlt = new ComposableSingletons(16);
    /**
     * Fixed at construction and read on every invoke. Indices 0 to 15 each have their own case; 16
     * and any other value take the default branch.
     */
    public final int index;

    /** The More icon, built once. */
    private static ImageVector cachedMoreIcon;

    /**
     * Any int is accepted; a value with no matching case draws the same eye icon as index 15.
     */
    public ComposableSingletons(int index) {
        this.index = index;
    }

    /**
     * composerArg must be a Composer and changedArg a Number, because every branch casts them.
     * Only the low two bits of changed are tested.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Each branch skips recomposition when nothing changed and the composer allows skipping
        switch (this.index) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    // Skipping needs both conditions. For example, changed = 6 gives 6 & 3 = 2, so
                    // the branch skips when getSkipping() is true; changed = 1 gives 1, so the
                    // content is drawn even when skipping is allowed.
                    if ((3 & ((Number) changedArg).intValue()) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Back arrow from ArrowIcons, with content description "Back" and the
                        // shared ColorKt2.iconTint. Every TopBarIcon call in this class passes the
                        // same tint and the same trailing 3120 and 4.
                        TopBarIcon.show(ArrowIcons.arrowBack(), "Back", null, ColorKt2.iconTint, composer, 3120, 4);
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) composerArg;
                    if ((3 & ((Number) changedArg).intValue()) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Same text and arguments as index 12, so both instances produce an
                        // identical label.
                        TextFrame.render("Enable parental lock", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                                0, null, null, composer, 6, 0, 131070);
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Composer composer = (Composer) composerArg;
                    if ((3 & ((Number) changedArg).intValue()) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Same text and arguments as index 4.
                        TextFrame.render("PIN", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                                composer, 6, 0, 131070);
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    Composer composer = (Composer) composerArg;
                    if ((3 & ((Number) changedArg).intValue()) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        TextFrame.render("Disable parental lock", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                                0, null, null, composer, 6, 0, 131070);
                    }
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    Composer composer = (Composer) composerArg;
                    if ((3 & ((Number) changedArg).intValue()) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        TextFrame.render("PIN", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                                composer, 6, 0, 131070);
                    }
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    Composer composer = (Composer) composerArg;
                    if ((3 & ((Number) changedArg).intValue()) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Unlike the plain labels, the group labels at indices 5, 7, 8 and 9 read
                        // the theme's labelLarge style from LocalTypography through
                        // composer.consume and pass it to TextFrame.render. They use 65534 as the
                        // last argument instead of 131070.
                        TextFrame.render("Live groups", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                ((Typography) composer.consume(TypographyKt.getLocalTypography())).getLabelLarge(), composer, 6, 0, 65534);
                    }
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    Composer composer = (Composer) composerArg;
                    // Same skip test as the other branches, with the operands of & in the other
                    // order.
                    if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // The vertical three-dot icon is built once and cached
                        ImageVector icon = cachedMoreIcon;
                        // cachedMoreIcon starts out null, so only the first draw of index 6 runs
                        // the builder. Later draws reuse the stored vector, since the field is
                        // static and not tied to one instance.
                        if (icon == null) {
                            ImageVectorBuilder builder = new ImageVectorBuilder("Filled.MoreVert", false);
                            int fillType = VectorKt.getDefaultFillType();
                            // The path is filled with a solid brush of ColorKt2.black; fillType is
                            // read from VectorKt's default but is not passed on.
                            SolidBrush fill = new SolidBrush(ColorKt2.black);
                            PathBuilder path = new PathBuilder();
                            // Top dot: starting at (12, 8), the relative curve ends at (14, 6).
                            // The reflective curves then end at (12, 4), (10, 6) and back at (12,
                            // 8), closing a loop of radius 2 around (12, 6).
                            path.moveTo(12.0F, 8.0F);
                            path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                            path.reflectiveCurveToRelative(-0.9F, -2.0F, -2.0F, -2.0F);
                            path.reflectiveCurveToRelative(-2.0F, 0.9F, -2.0F, 2.0F);
                            path.reflectiveCurveToRelative(0.9F, 2.0F, 2.0F, 2.0F);
                            path.close();
                            // Middle dot: from (12, 10) through (10, 12), (12, 14) and (14, 12)
                            // back to (12, 10), a loop around (12, 12).
                            path.moveTo(12.0F, 10.0F);
                            path.curveToRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                            path.reflectiveCurveToRelative(0.9F, 2.0F, 2.0F, 2.0F);
                            path.reflectiveCurveToRelative(2.0F, -0.9F, 2.0F, -2.0F);
                            path.reflectiveCurveToRelative(-0.9F, -2.0F, -2.0F, -2.0F);
                            path.close();
                            // Bottom dot: the middle one moved down by 6, a loop around (12, 18).
                            path.moveTo(12.0F, 16.0F);
                            path.curveToRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                            path.reflectiveCurveToRelative(0.9F, 2.0F, 2.0F, 2.0F);
                            path.reflectiveCurveToRelative(2.0F, -0.9F, 2.0F, -2.0F);
                            path.reflectiveCurveToRelative(-0.9F, -2.0F, -2.0F, -2.0F);
                            path.close();
                            // The path commands above take effect only here, where the node list
                            // from getNodes is added to the builder together with the fill.
                            ImageVectorBuilder.addPath(builder, path.getNodes(), fill);
                            icon = builder.build();
                            // Stored only after build() returns, so an exception while building
                            // leaves the cache null and the next draw tries again.
                            cachedMoreIcon = icon;
                        }
                        TopBarIcon.show(icon, "More", null, ColorKt2.iconTint, composer, 3120, 4);
                    }
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    Composer composer = (Composer) composerArg;
                    if ((3 & ((Number) changedArg).intValue()) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        TextFrame.render("Channels", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                ((Typography) composer.consume(TypographyKt.getLocalTypography())).getLabelLarge(), composer, 6, 0, 65534);
                    }
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    Composer composer = (Composer) composerArg;
                    if ((3 & ((Number) changedArg).intValue()) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        TextFrame.render("Movie categories", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                null, ((Typography) composer.consume(TypographyKt.getLocalTypography())).getLabelLarge(), composer, 6, 0, 65534);
                    }
                    return Unit.INSTANCE;
                }
            case 9:
                {
                    Composer composer = (Composer) composerArg;
                    if ((3 & ((Number) changedArg).intValue()) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        TextFrame.render("Series categories", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                null, ((Typography) composer.consume(TypographyKt.getLocalTypography())).getLabelLarge(), composer, 6, 0, 65534);
                    }
                    return Unit.INSTANCE;
                }
            case 10:
                {
                    Composer composer = (Composer) composerArg;
                    if ((3 & ((Number) changedArg).intValue()) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        TextFrame.render("Toggle layout direction (RTL)", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                                false, 0, 0, null, null, composer, 6, 0, 131070);
                    }
                    return Unit.INSTANCE;
                }
            case 11:
                {
                    Composer composer = (Composer) composerArg;
                    if ((3 & ((Number) changedArg).intValue()) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        TextFrame.render("Picture in picture", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                null, null, composer, 6, 0, 131070);
                    }
                    return Unit.INSTANCE;
                }
            case 12:
                {
                    Composer composer = (Composer) composerArg;
                    if ((3 & ((Number) changedArg).intValue()) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        TextFrame.render("Enable parental lock", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                                0, null, null, composer, 6, 0, 131070);
                    }
                    return Unit.INSTANCE;
                }
            case 13:
                {
                    Composer composer = (Composer) composerArg;
                    if ((3 & ((Number) changedArg).intValue()) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        TextFrame.render("Disable parental lock", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                                0, null, null, composer, 6, 0, 131070);
                    }
                    return Unit.INSTANCE;
                }
            case 14:
                {
                    Composer composer = (Composer) composerArg;
                    if ((3 & ((Number) changedArg).intValue()) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // The search hint differs from the other labels:
                        // ColorTokens.placeholderColor goes in as the third argument, and 390 and
                        // 131066 replace 6 and 131070.
                        TextFrame.render("Search channels...", null, ColorTokens.placeholderColor, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                                0, 0, null, null, composer, 390, 0, 131066);
                    }
                    return Unit.INSTANCE;
                }
            case 15:
                {
                    Composer composer = (Composer) composerArg;
                    if ((3 & ((Number) changedArg).intValue()) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Eye icon from the Material filled Visibility set. The default branch
                        // draws exactly the same, so index 15 and index 16 look alike.
                        TopBarIcon.show(VisibilityKt.getVisibility(Icons.Filled.INSTANCE), "Show tabs and controls", null, ColorKt2.iconTint, composer, 3120, 4);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Reached for index 16 and for any index that has no case of its own.
                    Composer composer = (Composer) composerArg;
                    if ((3 & ((Number) changedArg).intValue()) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        TopBarIcon.show(VisibilityKt.getVisibility(Icons.Filled.INSTANCE), "Show tabs and controls", null, ColorKt2.iconTint, composer, 3120, 4);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
