/*
 * Checks the three ApiService variants from ApiFactory against a StubServer serving stubs/data.
 * The normal and network services fetch carousel channels and programs, while the cache service
 * answers only from a response cache filled by the others. The order of steps matters: the cache
 * misses before any fetch, the fetches fill it, and after the server stops the cache still answers
 * while the network service fails.
 */
package cn.braletor.ott.lib.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.braletor.ott.bean.CarouselChannelInfoBean;
import cn.braletor.ott.bean.CarouselProgramBean;
import retrofit2.Call;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    private static CarouselChannelInfoBean parse(Call<ResponseBody> call) throws IOException {
        return JSON.parseObject(call.execute().body().string(), CarouselChannelInfoBean.class);
    }

    @Test
    public void carouselDataComesFromTheServerOrTheSharedCache() throws Exception {
        StubServer stub = StubServer.start(0, new File("stubs/data"));
        ApiService cache = ApiFactory.createCacheApiService(stub.url() + "/");
        ApiService network = ApiFactory.createNetworkApiService(stub.url() + "/");
        // Nothing is stored yet, so the cache-only request answers 504.
        assertEquals(504, cache.requestCarouselChannel().execute().code());

        CarouselChannelInfoBean station = parse(ApiFactory.createNormalApiService(stub.url() + "/").requestCarouselChannel());
        assertEquals("cp-01", station.getCpCode());
        assertEquals("少儿轮播", station.getChannelList().get(1).getChannelName());
        assertEquals(102, station.getChannelList().get(1).getChannelNo());
        List<CarouselProgramBean> programs = parse(network.requestCarouselProgram("c1")).getProgramList();
        assertEquals("[p1, p2]", programs.stream().map(CarouselProgramBean::getProgramId).toList().toString());
        assertEquals("2024-01-01 04:00:00", programs.get(1).getEndTime());
        // An unknown channel id gives an empty program list rather than an error.
        assertEquals(0, parse(network.requestCarouselProgram("c9")).getProgramList().size());

        stub.stop();
        // The channel list fetched earlier by the normal service is now served from the cache,
        // although the server has stopped.
        assertEquals("c1", parse(cache.requestCarouselChannel()).getChannelList().get(0).getChannelId());
        try {
            network.requestCarouselChannel().execute();
            fail("the network service answered with the server stopped");
        } catch (IOException expected) {
        }
    }
}
