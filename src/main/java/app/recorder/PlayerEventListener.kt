package app.recorder

import app.mapping.g1_2
import app.mapping.j1_2
import app.mapping.n2_2
import app.mapping.o2_2
import app.mapping.v1_2
import app.mapping.x1_2
import app.mapping.y1_2
import app.util4.r0_2

/**
 * Sends the player's isPlaying callback to the presenter's playing subject. Every other callback
 * is ignored.
 */
class PlayerEventListener(
    val player: x1.r_2,
    val presenter: RecorderPresenter,
) : y1_2.d_2 {

    /**
     * When playback stops with f() at or past k0(), the player seeks to 0 and b() is called before
     * false is published. The snapshot taken on that emission then reads the rewound position.
     */
    override fun o0(isPlaying: Boolean) {
        if (!isPlaying && player.f() >= player.k0()) {
            presenter.seekPlayer(0)
            player.b()
        }
        presenter.playingSubject.b(isPlaying)
    }

    override fun A(reason: Int) {
    }

    override fun B(parameters: x1_2) {
    }

    override fun C(isLoading: Boolean) {
    }

    override fun D() {
    }

    override fun E(playbackState: Int) {
    }

    override fun F(attributes: z1.d_2) {
    }

    override fun G(groups: r0_2, selections: j3.q_2) {
    }

    override fun I(info: x1.o_2) {
    }

    override fun M(isLoading: Boolean) {
    }

    override fun N(error: v1_2) {
    }

    override fun O(commands: y1_2.b_2) {
    }

    override fun P(info: o2_2) {
    }

    override fun R(volume: Int, muted: Boolean) {
    }

    override fun S(playWhenReady: Boolean, reason: Int) {
    }

    override fun V(timeline: n2_2, reason: Int) {
    }

    override fun W(player: y1_2, events: y1_2.c_2) {
    }

    override fun X(value: Int) {
    }

    override fun Y(item: g1_2, reason: Int) {
    }

    override fun b0() {
    }

    override fun c(size: n3.r_2) {
    }

    override fun d0(error: v1_2) {
    }

    override fun e0(playWhenReady: Boolean, playbackState: Int) {
    }

    override fun g0(metadata: j1_2) {
    }

    override fun h(metadata: o2.a_2) {
    }

    override fun h0(parameters: j3.s_2) {
    }

    override fun i0(width: Int, height: Int) {
    }

    override fun k0(oldPosition: y1_2.e_2, newPosition: y1_2.e_2, reason: Int) {
    }

    override fun l(enabled: Boolean) {
    }

    override fun n(list: List<Any?>) {
    }

    override fun y(value: Int) {
    }

    override fun z(enabled: Boolean) {
    }
}
