/*
 * Runs one read-modify-write pass over the app's DataStore preferences. Each key in PrefKeys is
 * read with a fallback default into an AppSettingsSnapshot, the caller's transform maps that
 * snapshot to a new one, and every field of the result is written back to the same
 * MutablePreferences. On the way out, several numeric fields are range-limited and the accent
 * preset is normalized. The block has no suspension point, so invoke runs it to completion on the
 * calling thread.
 */
package app.iptv.jobs;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import app.prefs.PrefsRepository;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;

/**
 * Two-argument suspend block: the first argument is the MutablePreferences to edit and the second
 * is the caller's continuation. The repository and transform are carried into each fresh instance
 * made by create.
 */
public final class SettingsTransformer extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The MutablePreferences this instance edits, set by create before invokeSuspend runs.
     */
    public Object result;
    public final PrefsRepository repository;
    public final Function1 transform;

    public SettingsTransformer(PrefsRepository repository, Function1 transform, Continuation completion) {
        super(2, completion);
        this.repository = repository;
        this.transform = transform;
    }

    @Override
    public final Continuation create(Object $result, Continuation completion) {
        SettingsTransformer transformer = new SettingsTransformer(repository, transform, completion);
        transformer.result = $result;
        return transformer;
    }

    @Override
    public final Object invoke(Object prefs, Object completion) {
        // Each call works on a fresh instance bound to the given preferences, so repeated
        // invocations never reuse an earlier run's preferences.
        SettingsTransformer transformer = (SettingsTransformer) create((MutablePreferences) prefs, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // The return value is ignored because invokeSuspend cannot suspend and always ends with
        // Unit.
        transformer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the block was resumed with a failure result. Unit passes through.
        ResultKt.throwOnFailure(result);
        MutablePreferences prefs = (MutablePreferences) this.result;
        this.repository.getClass();

        // Each read below follows the same pattern: a missing key yields a fixed default, such as
        // the brand's default name here and empty strings for the policy fields.
        Preferences.Key k = PrefKeys.brandName;
        String s = (String) prefs.get(k);
        String brandName = s == null ? "ACME-TV" : s;

        k = PrefKeys.brandSlogan;
        s = (String) prefs.get(k);
        String brandSlogan = s == null ? "" : s;

        k = PrefKeys.brandPolicySource;
        s = (String) prefs.get(k);
        String brandPolicySource = s == null ? "" : s;

        k = PrefKeys.brandPolicyPubkey;
        s = (String) prefs.get(k);
        String brandPolicyPubkey = s == null ? "" : s;

        k = PrefKeys.brandPolicyRequireSig;
        Boolean b = (Boolean) prefs.get(k);
        // Boolean flags default to false when the key is absent.
        boolean brandPolicyRequireSig = b != null ? b.booleanValue() : false;

        k = PrefKeys.theme;
        String theme = (String) prefs.get(k);
        if (theme == null) theme = "dark";

        k = PrefKeys.compactUi;
        b = (Boolean) prefs.get(k);
        boolean compactUi = b != null ? b.booleanValue() : false;

        k = PrefKeys.uiScalePercent;
        Integer i = (Integer) prefs.get(k);
        // Scale is not clamped on read, so an out-of-range stored value reaches transform
        // unchanged. Only the write path limits it.
        int uiScalePercent = i != null ? i.intValue() : 100;

        k = PrefKeys.accentPreset;
        // Normalized on read as well as on write, so transform sees the normalized form.
        String accentPreset = AppSettings.normalizeTheme((String) prefs.get(k));

        k = PrefKeys.bgTheme;
        String bgTheme = (String) prefs.get(k);
        if (bgTheme == null) bgTheme = "default";

        k = PrefKeys.bgOverlayPercent;
        i = (Integer) prefs.get(k);
        // The main background defaults to a 55 percent overlay and no blur. The list background
        // below uses 44 and 7.
        int bgOverlayPercent = i != null ? i.intValue() : 55;

        k = PrefKeys.bgBlurPx;
        i = (Integer) prefs.get(k);
        int bgBlurPx = i != null ? i.intValue() : 0;

        k = PrefKeys.listBgOverlayPercent;
        i = (Integer) prefs.get(k);
        int listBgOverlayPercent = i != null ? i.intValue() : 44;

        k = PrefKeys.listBgBlurPx;
        i = (Integer) prefs.get(k);
        int listBgBlurPx = i != null ? i.intValue() : 7;

        k = PrefKeys.bgPreset;
        String bgPreset = (String) prefs.get(k);
        if (bgPreset == null) bgPreset = "cinematic";

        k = PrefKeys.licenseApiBase;
        String licenseApiBase = (String) prefs.get(k);
        if (licenseApiBase == null) licenseApiBase = "";

        k = PrefKeys.licenseKey;
        String licenseKey = (String) prefs.get(k);
        if (licenseKey == null) licenseKey = "";

        k = PrefKeys.publicSetupBase;
        String publicSetupBase = (String) prefs.get(k);
        // Unlike the other URL settings, this one falls back to a fixed non-empty base address
        // instead of an empty string.
        if (publicSetupBase == null) publicSetupBase = "https://acme-tv.example";

        k = PrefKeys.matchesRefreshMode;
        String matchesRefreshMode = (String) prefs.get(k);
        if (matchesRefreshMode == null) matchesRefreshMode = "daily";

        k = PrefKeys.updateManifestUrl;
        String updateManifestUrl = (String) prefs.get(k);
        if (updateManifestUrl == null) updateManifestUrl = "";

        k = PrefKeys.lastDismissedUpdateVersionCode;
        i = (Integer) prefs.get(k);
        // Defaults to 0 when absent. The write path also keeps it at 0 or above.
        int lastDismissedUpdateVersionCode = i != null ? i.intValue() : 0;

        k = PrefKeys.homeTileEmphasizeBgHex;
        String homeTileEmphasizeBgHex = (String) prefs.get(k);
        if (homeTileEmphasizeBgHex == null) homeTileEmphasizeBgHex = "";

        k = PrefKeys.homeTileNormalBgHex;
        String homeTileNormalBgHex = (String) prefs.get(k);
        if (homeTileNormalBgHex == null) homeTileNormalBgHex = "";

        k = PrefKeys.homeTileSecondaryBgHex;
        String homeTileSecondaryBgHex = (String) prefs.get(k);
        if (homeTileSecondaryBgHex == null) homeTileSecondaryBgHex = "";

        k = PrefKeys.epgXmlUrl;
        String epgXmlUrl = (String) prefs.get(k);
        if (epgXmlUrl == null) epgXmlUrl = "";

        k = PrefKeys.continuePlaybackBackground;
        b = (Boolean) prefs.get(k);
        boolean continuePlaybackBackground = b != null ? b.booleanValue() : false;

        k = PrefKeys.autoPipUserLeave;
        b = (Boolean) prefs.get(k);
        boolean autoPipUserLeave = b != null ? b.booleanValue() : false;

        // Argument order must match the AppSettingsSnapshot constructor exactly. Several
        // neighbours share a type, so a swap would still compile and would store values under the
        // wrong key.
        AppSettingsSnapshot settings = new AppSettingsSnapshot(brandName, brandSlogan, brandPolicySource, brandPolicyPubkey, brandPolicyRequireSig, theme, compactUi, uiScalePercent, accentPreset, bgTheme, bgOverlayPercent, bgBlurPx, listBgOverlayPercent, listBgBlurPx, bgPreset, licenseApiBase, licenseKey, publicSetupBase, matchesRefreshMode, updateManifestUrl, lastDismissedUpdateVersionCode, homeTileEmphasizeBgHex, homeTileNormalBgHex, homeTileSecondaryBgHex, epgXmlUrl, continuePlaybackBackground, autoPipUserLeave);
        // The transform must return an AppSettingsSnapshot. Any other type fails the cast, and a
        // null return fails on the first field read; in both cases this happens before anything is
        // written.
        AppSettingsSnapshot updated = (AppSettingsSnapshot) this.transform.invoke(settings);

        // Numeric values are clamped to their allowed ranges before they are stored
        prefs.set(PrefKeys.brandName, updated.brandName);
        prefs.set(PrefKeys.brandSlogan, updated.brandSlogan);
        prefs.set(PrefKeys.brandPolicySource, updated.brandPolicySource);
        prefs.set(PrefKeys.brandPolicyPubkey, updated.brandPolicyPubkey);
        prefs.set(PrefKeys.brandPolicyRequireSig, updated.brandPolicyRequireSignature);
        prefs.set(PrefKeys.theme, updated.theme);
        prefs.set(PrefKeys.compactUi, updated.compactUi);
        // Example: a transform that sets scale to 150 stores 130, and one that sets 60 stores 80.
        int clampedUiScale = RangesKt.coerceIn(updated.uiScalePercent, 80, 130);
        prefs.set(PrefKeys.uiScalePercent, Integer.valueOf(clampedUiScale));
        // Normalized again here because transform may have replaced it with any string.
        prefs.set(PrefKeys.accentPreset, AppSettings.normalizeTheme(updated.accentPreset));
        prefs.set(PrefKeys.bgTheme, updated.bgTheme);
        // An overlay of 95 is stored as 90, and -5 is stored as 0.
        int clampedBgOverlay = RangesKt.coerceIn(updated.bgOverlayPercent, 0, 90);
        prefs.set(PrefKeys.bgOverlayPercent, Integer.valueOf(clampedBgOverlay));
        // Blur is capped at 14 pixels, so 20 is stored as 14.
        int clampedBgBlur = RangesKt.coerceIn(updated.bgBlurPx, 0, 14);
        prefs.set(PrefKeys.bgBlurPx, Integer.valueOf(clampedBgBlur));
        int clampedListBgOverlay = RangesKt.coerceIn(updated.listBgOverlayPercent, 0, 90);
        prefs.set(PrefKeys.listBgOverlayPercent, Integer.valueOf(clampedListBgOverlay));
        int clampedListBgBlur = RangesKt.coerceIn(updated.listBgBlurPx, 0, 14);
        prefs.set(PrefKeys.listBgBlurPx, Integer.valueOf(clampedListBgBlur));
        prefs.set(PrefKeys.bgPreset, updated.bgPreset);
        prefs.set(PrefKeys.licenseApiBase, updated.licenseApiBase);
        prefs.set(PrefKeys.licenseKey, updated.licenseKey);
        prefs.set(PrefKeys.publicSetupBase, updated.publicSetupBase);
        prefs.set(PrefKeys.matchesRefreshMode, updated.matchesRefreshMode);
        prefs.set(PrefKeys.updateManifestUrl, updated.updateManifestUrl);
        int dismissedVersionCode = updated.lastDismissedUpdateVersionCode;
        // Only the lower bound is enforced: -1 is stored as 0, while any large code is kept as is.
        if (dismissedVersionCode < 0) dismissedVersionCode = 0;
        prefs.set(PrefKeys.lastDismissedUpdateVersionCode, Integer.valueOf(dismissedVersionCode));
        prefs.set(PrefKeys.homeTileEmphasizeBgHex, updated.homeTileEmphasizeBgHex);
        prefs.set(PrefKeys.homeTileNormalBgHex, updated.homeTileNormalBgHex);
        prefs.set(PrefKeys.homeTileSecondaryBgHex, updated.homeTileSecondaryBgHex);
        prefs.set(PrefKeys.epgXmlUrl, updated.epgXmlUrl);
        prefs.set(PrefKeys.continuePlaybackBackground, updated.continuePlaybackInBackground);
        prefs.set(PrefKeys.autoPipUserLeave, updated.autoPipOnUserLeave);

        // Always finishes with Unit, which invoke relies on.
        return Unit.INSTANCE;
    }
}
