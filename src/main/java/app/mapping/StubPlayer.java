/*
 * Implements x1.y1_2 with overrides that each end in throw null, so every call raises
 * NullPointerException and no method returns a value or changes state. The class keeps no fields,
 * so callers can rely on nothing but that exception from any member.
 */
package app.mapping;

import android.os.Looper;
import android.view.SurfaceView;
import android.view.TextureView;

import java.util.List;

/**
 * There are no fields, so no call can leave a lasting effect; the interface is met in its types
 * only.
 */
public class StubPlayer implements x1.y1_2 {

    @Override
    public boolean A() {
        // Throwing a null reference makes the JVM raise NullPointerException here, so the boolean
        // result is never produced; each method below behaves the same way.
        throw null;
    }

    @Override
    public int B() {
        throw null;
    }

    @Override
    public boolean C() {
        throw null;
    }

    @Override
    public List<z2.a_2> D() {
        throw null;
    }

    @Override
    public int E() {
        throw null;
    }

    @Override
    public int F() {
        throw null;
    }

    @Override
    public boolean G(int id) {
        throw null;
    }

    @Override
    public void H(int value) {
        throw null;
    }

    @Override
    public void I(SurfaceView surfaceView) {
        throw null;
    }

    @Override
    public boolean J() {
        throw null;
    }

    @Override
    public x1.o2_2 K() {
        throw null;
    }

    @Override
    public int L() {
        throw null;
    }

    @Override
    public x1.n2_2 M() {
        throw null;
    }

    @Override
    public Looper N() {
        throw null;
    }

    @Override
    public boolean O() {
        throw null;
    }

    @Override
    public j3.s_2 P() {
        throw null;
    }

    @Override
    public long Q() {
        throw null;
    }

    @Override
    public void R() {
        throw null;
    }

    @Override
    public void S() {
        throw null;
    }

    @Override
    public void T(TextureView textureView) {
        throw null;
    }

    @Override
    public void U() {
        throw null;
    }

    @Override
    public x1.j1_2 V() {
        throw null;
    }

    @Override
    public long W() {
        throw null;
    }

    @Override
    public boolean X() {
        throw null;
    }

    @Override
    public boolean a() {
        throw null;
    }

    @Override
    public void b() {
        throw null;
    }

    @Override
    public void c(x1.x1_2 param) {
        throw null;
    }

    /**
     * It is marked deprecated here, but it still throws before param is read.
     */
    @Override
    @Deprecated
    public void c0(boolean param) {
        throw null;
    }

    @Override
    public void d() {
        throw null;
    }

    @Override
    public x1.x1_2 e() {
        throw null;
    }

    @Override
    public long f() {
        throw null;
    }

    @Override
    public void g() {
        throw null;
    }

    @Override
    public boolean h() {
        throw null;
    }

    @Override
    public long i() {
        throw null;
    }

    /**
     * Neither index nor position is read; the call fails before either could be used.
     */
    @Override
    public void j(int index, long position) {
        throw null;
    }

    @Override
    public boolean k() {
        throw null;
    }

    @Override
    public void l(boolean z) {
        throw null;
    }

    @Override
    public int m() {
        throw null;
    }

    @Override
    public void n(TextureView textureView) {
        throw null;
    }

    @Override
    public n3.r_2 o() {
        throw null;
    }

    @Override
    public boolean p() {
        throw null;
    }

    @Override
    public int q() {
        throw null;
    }

    @Override
    public void r(SurfaceView surfaceView) {
        throw null;
    }

    /**
     * The listener is not stored, so s and t have no registration effect, and both throw first.
     */
    @Override
    public void s(x1.y1_2.d_2 listener) {
        throw null;
    }

    @Override
    public void t(x1.y1_2.d_2 listener) {
        throw null;
    }

    @Override
    public void u() {
        throw null;
    }

    @Override
    public x1.v1_2 v() {
        throw null;
    }

    @Override
    public void w(int value) {
        throw null;
    }

    @Override
    public long x() {
        throw null;
    }

    @Override
    public long y() {
        throw null;
    }

    @Override
    public void z(j3.s_2 param) {
        throw null;
    }
}
