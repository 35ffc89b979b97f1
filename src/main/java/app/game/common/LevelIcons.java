package app.game.common;

import android.app.Activity;
import android.content.Context;

import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.beans.RebateTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * VIP level icons and the member types of the rebate table.
 */
public class LevelIcons {

    /**
     * The VIP badges vip_1, vip_2, ... in level order (index = level - 1), as many as the app
     * ships.
     */
    public static int[] getIcons() {
        Context context = MyApplication.getInstance();
        List<Integer> icons = new ArrayList<>();
        for (int level = 1; ; level++) {
            int id = PlayerTimeUtils.getResourceId(context, "vip_" + level);
            if (id == 0) {
                break;
            }
            icons.add(id);
        }
        int[] result = new int[icons.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = icons.get(i);
        }
        return result;
    }

    /**
     * The rebate member types, first selected; type is the code api/Promote/GetVipProSettings/{type}
     * takes: 1 live casino, 2 sports, 3 slots, 4 cards, 5 lottery, 6 fishing.
     */
    public static List<RebateTypeBean> getRebateTypes(Activity activity) {
        int[] names = {R.string.people_proxy, R.string.tiyu_proxy, R.string.dianzi_proxy,
                R.string.qipai_proxy, R.string.caipiao_proxy, R.string.buyu_proxy};
        List<RebateTypeBean> types = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            types.add(new RebateTypeBean(activity.getString(names[i]), String.valueOf(i + 1), i == 0));
        }
        return types;
    }
}
