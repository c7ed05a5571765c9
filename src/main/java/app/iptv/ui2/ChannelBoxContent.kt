/*
 * Lays out a grid of channel cards inside a box scope, with one of three bodies chosen by the kind
 * field. Kind 1 builds a modifier chain from a FillElement, cornerRadius 8 and
 * ChannelListScreenKt.accentColor, then padding 4. Its content is a new instance of this class
 * with kind 0, which carries over every channel argument. Kind 0 derives a card size from the
 * scope width and spacing. It then hands a cached ChannelListContent, built from the same
 * arguments, to M4.a_2.c. Kind 2 comes only from the second constructor and forwards that
 * constructor's arguments to B2.C_2 and then to the selection lambda.
 */
package app.iptv.ui2

import androidx.compose.foundation.layout.FillElement
import app.iptv.IptvLibraryViewModel
import app.iptv.PlayerViewModel
import com.selsarel.player01.data.library.ChannelItem

/**
 * Invoked with three untyped arguments (scope, composer, changed flags), and each branch casts
 * them to the types it needs. The fields are typed Any so both constructors can share them, and a
 * kind paired with the wrong field types fails with ClassCastException.
 */
class ChannelBoxContent : (Any?, Any?, Any?) -> Unit {
    private val kind: Int
    private val spacing: Float
    private val channels: Any
    private val selection: Any
    private val player: Any
    private val onPlay: Any
    private val favoriteIds: Any
    private val onFavorite: Any
    private val selectable: Boolean

    constructor(
        spacing: Float,
        channels: List<ChannelItem>,
        selection: IptvLibraryViewModel,
        player: PlayerViewModel,
        onPlay: () -> Unit,
        favoriteIds: Set<String>,
        onFavorite: (ChannelItem) -> Unit,
        selectable: Boolean,
        kind: Int
    ) {
        this.kind = kind
        this.spacing = spacing
        this.channels = channels
        this.selection = selection
        this.player = player
        this.onPlay = onPlay
        this.favoriteIds = favoriteIds
        this.onFavorite = onFavorite
        this.selectable = selectable
    }

    /**
     * Always sets kind 2 and stores its arguments in fields named for the channel case: painter
     * goes into channels, content into selection, alpha into spacing and so on. The else branch of
     * invoke must therefore cast each field to this constructor's parameter type, not to what the
     * field's name suggests.
     */
    constructor(
        painter: M2.h_2,
        content: a0.a_2,
        imageState: B2.r_2,
        alignment: e0.d_2,
        contentScale: A0.j,
        alpha: Float,
        colorFilter: l0.m_2,
        clipToBounds: Boolean
    ) {
        this.kind = 2
        this.channels = painter
        this.selection = content
        this.player = imageState
        this.onPlay = alignment
        this.favoriteIds = contentScale
        this.spacing = alpha
        this.onFavorite = colorFilter
        this.selectable = clipToBounds
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) {
        when (kind) {
            0 -> {
                val boxScope = scope as z.u_2
                val composerImpl = composer as S.o_2
                val flags = (changed as Number).toInt()
                // When the bits under mask 6 of flags are clear, 4 or 2 is added depending on
                // composerImpl.f(boxScope). For example, flags 0 with f false gives dirty 2, and 2
                // and 0x13 is 2, not 18, so the body below runs.
                val dirty = if ((flags and 6) == 0) flags or (if (composerImpl.f(boxScope)) 4 else 2) else flags
                if ((dirty and 0x13) == 18 && composerImpl.B()) {
                    composerImpl.P()
                } else {
                    // The result is cast to X0.e_2 so its s field can feed the column formula.
                    // With maxWidth.s 500 and spacing 10 that formula gives (500 - 90) / 10 = 41,
                    // which n3.a_2.r receives together with 22 and 50.
                    val maxWidth = n3.a_2.l(X0.e_2(boxScope.b()), X0.e_2(48f)) as X0.e_2
                    // Ten columns separated by nine gaps of the given spacing
                    val cardSize = n3.a_2.r(
                        X0.e_2((maxWidth.s - 9 * spacing) / 10),
                        X0.e_2(22f),
                        X0.e_2(50f)
                    ) as X0.e_2
                    val modifier = e4.q_2.s(androidx.compose.foundation.layout.c_2.c, F.e_2.a(8))
                    val arrangement = z.g_2(spacing)
                    composerImpl.V(114765223)
                    // Kotlin's or on Booleans does not short-circuit, so every composerImpl check
                    // here runs on each pass, even after an earlier one returned true.
                    val stateChanged = composerImpl.h(channels) or composerImpl.h(selection) or
                        composerImpl.h(player) or composerImpl.f(onPlay) or composerImpl.h(favoriteIds) or
                        composerImpl.f(onFavorite) or composerImpl.g(selectable)
                    val itemSize = cardSize.s
                    // itemSize is checked as well, so a change in width alone rebuilds the list
                    // content with the new card size.
                    val recompose = stateChanged or composerImpl.c(itemSize)
                    var content = composerImpl.K()
                    // A new ChannelListContent is made only when some check reported a change or
                    // the stored value is S.k.a itself; otherwise the earlier instance is reused.
                    if (recompose || content === S.k.a) {
                        content = ChannelListContent(
                            channels = channels as List<ChannelItem>,
                            selection = selection as IptvLibraryViewModel,
                            player = player as PlayerViewModel,
                            onPlay = onPlay as () -> Unit,
                            favoriteIds = favoriteIds as Set<String>,
                            onFavorite = onFavorite as (ChannelItem) -> Unit,
                            selectable = selectable,
                            spacing = itemSize
                        )
                        composerImpl.f0(content)
                    }
                    composerImpl.p(false)
                    M4.a_2.c(
                        modifier, null, null, false, arrangement, null, null, false,
                        content as (A.i_2) -> Unit, composerImpl, 24576, 238
                    )
                }
            }
            // Kind 1 passes spacing straight through to the nested kind 0 instance, which turns it
            // into the card size.
            1 -> {
                val composerImpl = composer as S.o_2
                val fill: FillElement = androidx.compose.foundation.layout.c_2.c
                val cornerRadius = 8f
                val framed = n2.r_2.g(
                    androidx.compose.foundation.a_2.b(
                        e4.q_2.s(fill, F.e_2.a(cornerRadius)),
                        l0.O_2.d(3858759680L),
                        l0.O_2.a_3
                    ),
                    1.5f,
                    l0.w_2.c(0.9f, ChannelListScreenKt.accentColor),
                    F.e_2.a(cornerRadius)
                )
                val padding = 4f
                val padded = androidx.compose.foundation.layout.a_2.i(framed, padding, padding)
                // The inner instance gets kind 0, so this branch only wraps and pads the grid that
                // kind 0 builds.
                z.c_2.a(
                    padded,
                    null,
                    false,
                    a0.b_2.b(
                        1869876659,
                        ChannelBoxContent(
                            spacing,
                            channels as List<ChannelItem>,
                            selection as IptvLibraryViewModel,
                            player as PlayerViewModel,
                            onPlay as () -> Unit,
                            favoriteIds as Set<String>,
                            onFavorite as (ChannelItem) -> Unit,
                            selectable,
                            0
                        ),
                        composerImpl
                    ),
                    composerImpl,
                    3072,
                    6
                )
            }
            else -> {
                // Kind 2 tests different bit masks, 0xe and 0x5b, from kind 0 when deciding
                // whether to skip.
                val boxScope = scope as z.u_2
                val composerImpl = composer as S.o_2
                val flags = (changed as Number).toInt()
                val dirty = if ((flags and 0xe) == 0) flags or (if (composerImpl.f(boxScope)) 4 else 2) else flags
                if ((dirty and 0x5b) == 18 && composerImpl.B()) {
                    composerImpl.P()
                } else {
                    // The double cast requires the object stored by the second constructor to be
                    // both an M2.h_2 and a B2.x; otherwise ClassCastException is thrown.
                    val painter = (channels as M2.h_2) as B2.x
                    val constraints = X0.a_2(boxScope.b)
                    // Publish the current constraints before drawing the content
                    val constraintsFlow = painter.a
                    constraintsFlow.j(null, constraints)
                    val boxContent = B2.C_2(
                        boxScope,
                        player as B2.r_2,
                        onPlay as e0.d_2,
                        favoriteIds as A0.j,
                        spacing,
                        onFavorite as l0.m_2,
                        selectable
                    )
                    (selection as a0.a_2).invoke(boxContent, composerImpl, 0)
                }
            }
        }
    }
}
