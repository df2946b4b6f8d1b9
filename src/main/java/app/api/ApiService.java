package app.api;

import java.util.List;

import app.model.Language;
import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The backend's calls.
 */
public interface ApiService {

    @GET("languages")
    Call<List<Language>> getLanguages();
}
