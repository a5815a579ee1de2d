/*
 * Keeps the state of one ask-question draft (the question, the CRM providers, services, attributes
 * and documents, the documents to send and the picked media files) and turns it into request data.
 * Subclasses supply only the session. prepareQuestion has to run before questionQuery, because it
 * writes the service_info and vl_docs JSON that questionQuery copies out. The getters hand out the
 * live lists, so callers and the setters share the same list objects. reset empties them in place
 * and replaces only the question and the media list.
 */
package app.client.common.data.repository;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.auth.AskQuestionDraft;
import app.client.core.system.files.PickedFile;
import app.di.definitions.RetrofitFactory;
import app.network.interceptor.DynamicUrlInterceptor;
import app.network.interceptor.ErrorHandlingInterceptor;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import ru.valledex.lkkcomu.data.api.model.request.FileUploadedRequest;
import ru.valledex.lkkcomu.data.api.model.response.ask_question.DocumentToSend;
import ru.valledex.lkkcomu.data.api.service.LkkApi;
import ru.valledex.lkkcomu.data.api.service.SendingFileApi;
import ru.valledex.lkkcomu.model.pojo.in.ask_question.CrmAttribute;
import ru.valledex.lkkcomu.model.pojo.in.ask_question.CrmDocument;
import ru.valledex.lkkcomu.model.pojo.in.ask_question.CrmProvider;
import ru.valledex.lkkcomu.model.pojo.in.ask_question.CrmQuestion;
import ru.valledex.lkkcomu.model.pojo.in.ask_question.CrmService;

/**
 * Holds the question draft of the older ask-question screen for the account repository. The CRM
 * queries go through LkkApi; an upload goes to UploadFile with the session, document type and
 * file name in its URL, through the same DynamicUrlInterceptor as every other call.
 */
public abstract class AskQuestionDraftStore implements AskQuestionDraft {

    private final LkkApi draftLkkApi;
    private final DynamicUrlInterceptor draftUrlInterceptor;
    private final Gson draftGson = new Gson();

    /**
     * Replaced, not cleared, by reset, so a CrmQuestion reference taken before reset keeps the old
     * values.
     */
    private CrmQuestion question = new CrmQuestion();
    private final ArrayList<CrmProvider> crmProviders = new ArrayList<>();
    private final ArrayList<CrmService> crmServices = new ArrayList<>();
    private final ArrayList<CrmAttribute> crmAttributes = new ArrayList<>();
    private final ArrayList<CrmDocument> crmDocuments = new ArrayList<>();
    private final ArrayList<DocumentToSend> documentsToSend = new ArrayList<>();
    /**
     * Not final, unlike the other lists: setMediaFiles and reset swap in a new list, so a list
     * returned by getMediaFiles earlier stops being the draft's.
     */
    private List<PickedFile> mediaFiles = new ArrayList<>();

    protected AskQuestionDraftStore(LkkApi lkkApi, DynamicUrlInterceptor dynamicUrlInterceptor) {
        this.draftLkkApi = lkkApi;
        this.draftUrlInterceptor = dynamicUrlInterceptor;
    }

    public abstract String getSession();

    @Override
    public CrmQuestion getQuestion() {
        return question;
    }

    @Override
    public HashMap<String, String> questionQuery() {
        // nn_ls is added only when present. The other keys are always put, whatever
        // prepareQuestion last stored, so calling this before prepareQuestion sends the question's
        // earlier service_info and vl_docs.
        HashMap<String, String> query = new HashMap<>();
        query.put("id_crm_provider", String.valueOf(question.getIdCrmProvider()));
        query.put("id_crm_service", question.getIdCrmService());
        if (question.getNnLS() != null) query.put("nn_ls", question.getNnLS());
        query.put("service_info", question.getServiceInfo());
        query.put("vl_docs", question.getVlDocs());
        return query;
    }

    /** Fields go by column name (a dictionary field as the list of its codes), files as the CRM question form sends them. */
    @Override
    public void prepareQuestion() {
        // LinkedHashMap keeps the attributes' order in the JSON. Attributes with a null value are
        // left out, so two filled columns give an object with two keys.
        Map<String, Object> info = new LinkedHashMap<>();
        for (CrmAttribute attribute : crmAttributes) {
            if (attribute.getValue() != null) info.put(attribute.getNmColumnName(), attribute.getValue());
        }
        question.setServiceInfo(draftGson.toJson(info));
        // Every file gets the document type of the first CRM document, or null when there are
        // none.
        Long idDocType = crmDocuments.isEmpty() ? null : crmDocuments.get(0).getIdDocType();
        List<FileUploadedRequest> docs = new ArrayList<>();
        for (DocumentToSend document : documentsToSend) {
            // A document without an id is sent with a null id, so FileUploadedRequest receives the
            // name, the shared type and possibly null.
            Long idDoc = document.getIdDocument() == null ? null : Long.valueOf(document.getIdDocument());
            docs.add(new FileUploadedRequest(document.getName(), idDocType, idDoc));
        }
        question.setVlDocs(draftGson.toJson(docs));
    }

    @Override
    public void reset() {
        // The final lists are cleared in place, so references taken from the getters now see empty
        // lists.
        question = new CrmQuestion();
        crmProviders.clear();
        crmServices.clear();
        crmAttributes.clear();
        crmDocuments.clear();
        documentsToSend.clear();
        mediaFiles = new ArrayList<>();
    }

    @Override
    public ArrayList<CrmProvider> getCrmProviders() {
        // The returned list is the draft's own: adding to it changes what prepareQuestion and
        // later getters see.
        return crmProviders;
    }

    @Override
    public void setCrmProviders(List<CrmProvider> providers) {
        // The contents are copied into the existing list, and a null argument leaves it empty.
        replace(crmProviders, providers);
    }

    @Override
    public ArrayList<CrmService> getCrmServices() {
        return crmServices;
    }

    @Override
    public void setCrmServices(List<CrmService> services) {
        replace(crmServices, services);
    }

    @Override
    public ArrayList<CrmAttribute> getCrmAttributes() {
        return crmAttributes;
    }

    @Override
    public void setCrmAttributes(List<CrmAttribute> attributes) {
        replace(crmAttributes, attributes);
    }

    @Override
    public ArrayList<CrmDocument> getCrmDocuments() {
        return crmDocuments;
    }

    @Override
    public void setCrmDocuments(List<CrmDocument> documents) {
        replace(crmDocuments, documents);
    }

    @Override
    public ArrayList<DocumentToSend> getDocumentsToSend() {
        return documentsToSend;
    }

    @Override
    public List<PickedFile> getMediaFiles() {
        return mediaFiles;
    }

    /** Kept as an own copy, since the uploads take the files off its head one by one. */
    @Override
    public void setMediaFiles(List<PickedFile> files) {
        // Holding a copy means changes to the caller's list after this call do not reach the
        // draft.
        mediaFiles = new ArrayList<>(files);
    }

    @Override
    public LkkApi getUserLkkApi() {
        return draftLkkApi;
    }

    @Override
    public SendingFileApi getSendingFileApi(String session, long idDocType, String name) {
        // A new client is built for every upload. The first interceptor appends session,
        // id_doc_type and vl_doc_name to whatever URL the call built, and the draft's
        // DynamicUrlInterceptor and an ErrorHandlingInterceptor then run in that order.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    HttpUrl url = chain.request().url().newBuilder()
                            .addQueryParameter("session", session)
                            .addQueryParameter("id_doc_type", String.valueOf(idDocType))
                            .addQueryParameter("vl_doc_name", name)
                            .build();
                    return chain.proceed(chain.request().newBuilder().url(url).build());
                })
                .addInterceptor(draftUrlInterceptor)
                .addInterceptor(new ErrorHandlingInterceptor())
                .build();
        // Retrofit is built on RetrofitFactory.MOCK_BASE_URL with the factory's converter, and
        // SendingFileApi is created on top of it.
        return RetrofitFactory.INSTANCE
                .createRetrofit(RetrofitFactory.MOCK_BASE_URL, client, RetrofitFactory.INSTANCE.createConverterFactory())
                .build()
                .create(SendingFileApi.class);
    }

    @Override
    public MultipartBody.Part createBodyFromFile(File file) {
        // Every file goes up as application/octet-stream, whatever its real type.
        RequestBody body = RequestBody.create(file, MediaType.parse("application/octet-stream"));
        // The part is named vl_doc and carries the file's own name as its file name.
        return MultipartBody.Part.createFormData("vl_doc", file.getName(), body);
    }

    /**
     * The target is cleared before copying, so passing the same list as both arguments leaves it
     * empty.
     */
    private static <T> void replace(List<T> target, List<T> items) {
        target.clear();
        if (items != null) target.addAll(items);
    }
}
