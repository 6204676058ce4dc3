package com.mivavel.yakkatv.databases;

import com.mivavel.yakkatv.databases.dao.DBVodTable;
import com.mivavel.yakkatv.databases.dao.PortalAccount;
import com.mivavel.yakkatv.volley.toolbox.entity.VodEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides access to VOD (movie) records for the active profile.
 */
public class VodRepository {

    /**
     * Returns VOD list for the currently active login.
     */
    public static List<VodEntity> loadVods(ChannelDb.ListCallback<VodEntity> callback) {
        // With no active login this returns null and the callback gets no calls.
        PortalAccount login = LoginRepository.getActiveLogin();
        if (login != null)
            return loadVodsForLogin(login.getDbId(), callback);
        return null;
    }

    /**
     * Returns VOD entries for the given login id.
     */
    public static List<VodEntity> loadVodsForLogin(Long loginId, ChannelDb.ListCallback<VodEntity> callback) {
        if (callback != null) callback.onStart();
        List<DBVodTable> tables = ChannelStore.queryByLoginId(loginId);
        // Unlike the channel loader, this returns an empty list, never null, when the login has no
        // stored VOD rows.
        List<VodEntity> vodList = new ArrayList<>();
        if (null != tables && tables.size() > 0) {
            int total = tables.size();
            for (int i = 0; i < total; i++) {
                DBVodTable table = tables.get(i);
                VodEntity vod = new VodEntity();
                // Each getter result goes straight into a setter on the entity. Several setters
                // share a name, so the argument type picks which one runs. Changing a getter's
                // return type silently changes which setter receives its value.
                vod.a(table.aR());
                // The ChannelDb instance is looked up again for every row. Only its splitToList is
                // used: the value from j() goes through it with Integer.class before being set.
                ChannelDb db = ChannelDb.getInstance();
                vod.a(db.splitToList(table.j(), Integer.class));
                vod.am(table.k());
                vod.al(table.l());
                vod.ak(table.m());
                vod.aj(table.n());
                vod.h(table.o());
                vod.g(table.p());
                vod.f(table.q());
                vod.ad(table.y());
                vod.e(table.r());
                vod.ai(table.s());
                vod.ah(table.t());
                vod.d(table.u());
                vod.ag(table.v());
                vod.af(table.w());
                vod.ae(table.x());
                vod.ac(table.z());
                vod.ab(table.A());
                vod.aa(table.B());
                vod.Z(table.C());
                vod.Y(table.D());
                vod.X(table.E());
                vod.W(table.F());
                vod.V(table.G());
                vod.U(table.H());
                vod.T(table.I());
                vod.S(table.J());
                vod.R(table.K());
                vod.Q(table.L());
                vod.P(table.M());
                vod.O(table.N());
                vod.N(table.O());
                vod.M(table.P());
                vod.L(table.Q());
                vod.K(table.R());
                vod.J(table.S());
                vod.I(table.T());
                vod.H(table.U());
                vod.G(table.V());
                vod.F(table.W());
                vod.E(table.X());
                vod.D(table.Y());
                vod.C(table.Z());
                vod.B(table.aa());
                vod.A(table.ab());
                vod.z(table.ac());
                vod.y(table.ad());
                vod.x(table.ae());
                vod.w(table.af());
                vod.v(table.ag());
                vod.u(table.ah());
                vod.c(table.ai());
                vod.t(table.aj());
                vod.s(table.ak());
                vod.r(table.al());
                vod.q(table.am());
                vod.p(table.an());
                vod.o(table.ao());
                vod.n(table.ap());
                vod.m(table.aq());
                vod.l(table.ar());
                vod.k(table.as());
                vod.j(table.at());
                vod.i(table.au());
                vod.h(table.av());
                vod.g(table.aw());
                vod.f(table.ax());
                vod.d(table.aT());
                vod.c(table.f());
                vod.e(table.e());
                vod.b(table.d());
                vod.a(table.c());
                vod.a(table.i());
                vod.b(table.aP());
                vod.b(table.aQ());
                vod.c(table.aS());
                vodList.add(vod);
                // onData gets the growing list itself, the same object that is returned, so a
                // listener that keeps it sees later rows appended.
                if (ChannelDb.isPageBoundary(i, total) && callback != null)
                    callback.onData(vodList);
            }
        }
        // onFinish fires even for an empty result, always after the onStart above.
        if (callback != null) callback.onFinish();
        return vodList;
    }
}
