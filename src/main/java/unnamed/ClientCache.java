/*
 * Lazily creates one shared cache that holds a single ApiUrlConfig under the fixed key "sdk",
 * built from the origin API of the first caller that finds no usable entry.
 */
package unnamed;

import java.util.WeakHashMap;

public final class ClientCache {
    private static ClientCache instance = null;
    private WeakHashMap<String, Object> clients;

    private ClientCache() {
        synchronized (this) {
            this.clients = new WeakHashMap<String, Object>(2);
        }
    }

    public static ClientCache getInstance() {
        if (ClientCache.instance == null) {
            ClientCache.instance = new ClientCache();
        }
        return ClientCache.instance;
    }

    /**
     * originApi is used only when the entry is absent or maps to null; after that, every call gets
     * the same cached object whatever originApi it passes.
     */
    public synchronized ApiUrlConfig getClient(String originApi) {
        Object client = null;

        if (clients.containsKey("sdk")) {
            client = clients.get("sdk");

            if (client != null) {
                return (ApiUrlConfig) client;
            }
        }

        client = ApiUrlConfig.create(originApi);
        clients.put("sdk", client);

        return (ApiUrlConfig) client;
    }
}
