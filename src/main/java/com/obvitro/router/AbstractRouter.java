package com.obvitro.router;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 路由引擎：路由名对应一组处理器，路由时依次调用它们，任一处理器返回 false 即停止。
 * 子类注册路由（add）并决定输入、输出的类型，例如 AbstractRouter&lt;Bundle, Bundle&gt;。
 *
 * @param <INPUT>  路由时给出的输入
 * @param <OUTPUT> 处理器写入结果的对象
 */
public abstract class AbstractRouter<INPUT, OUTPUT> {

    /**
     * One step of a route, shaped like a decorator's static configFor(RouteContext, Object, Bundle).
     */
    public interface Handler<INPUT, OUTPUT> {
        /**
         * False stops the route.
         */
        boolean handle(AbstractRouter<INPUT, OUTPUT>.RouteContext context, Object params, OUTPUT output);
    }

    /**
     * The route being run: its name, the input it was started with and its params.
     */
    public class RouteContext {
        public final String route;
        public final INPUT input;
        public final Map<String, Object> params;

        public RouteContext(String route, INPUT input, Map<String, Object> params) {
            this.route = route;
            this.input = input;
            this.params = params;
        }
    }

    private final Map<String, List<Handler<INPUT, OUTPUT>>> routes = new HashMap<>();

    @SafeVarargs
    public final AbstractRouter<INPUT, OUTPUT> add(String route, Handler<INPUT, OUTPUT>... handlers) {
        routes.put(route, new ArrayList<>(Arrays.asList(handlers)));
        return this;
    }

    public boolean has(String route) {
        return routes.containsKey(route);
    }

    /**
     * Runs the route's handlers in order with the same context, params and output. False when the
     * route is unknown or a handler stops it.
     */
    public boolean route(String route, INPUT input, Map<String, Object> params, OUTPUT output) {
        List<Handler<INPUT, OUTPUT>> handlers = routes.get(route);
        if (handlers == null) {
            return false;
        }
        Map<String, Object> routeParams = params != null ? params : new HashMap<String, Object>();
        RouteContext context = new RouteContext(route, input, routeParams);
        for (Handler<INPUT, OUTPUT> handler : handlers) {
            if (!handler.handle(context, routeParams, output)) {
                return false;
            }
        }
        return true;
    }
}
