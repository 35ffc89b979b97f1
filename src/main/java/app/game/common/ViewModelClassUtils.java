package app.game.common;

import androidx.lifecycle.ViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Finds the ViewModel class a screen declares as the type argument of its generic base class,
 * e.g. MineActivity extends BaseActivity&lt;MineViewModel&gt; gives MineViewModel.class.
 */
public class ViewModelClassUtils {

    @SuppressWarnings("unchecked")
    public static <VM> Class<VM> getViewModelClass(Object owner) {
        Class<?> type = owner.getClass();
        while (type != null && type != Object.class) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) superType).getActualTypeArguments()) {
                    if (argument instanceof Class && ViewModel.class.isAssignableFrom((Class<?>) argument)) {
                        return (Class<VM>) argument;
                    }
                }
            }
            type = type.getSuperclass();
        }
        return null;
    }
}
