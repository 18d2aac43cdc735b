/*
 * Answers a question about a paragraph with a BERT question-answering model found through the DJL
 * model zoo, and exposes this to Appian expressions through predict. Each predict call builds the
 * criteria, loads a model, runs one prediction and closes the model and predictor before
 * returning.
 */
package com.ralmelor.appian.appianbertqa;

import ai.djl.Application;
import ai.djl.ModelException;
import ai.djl.TrainingDivergedException;
import ai.djl.engine.Engine;
import ai.djl.inference.Predictor;
import ai.djl.modality.nlp.qa.QAInput;
import ai.djl.repository.zoo.Criteria;
import ai.djl.repository.zoo.ModelZoo;
import ai.djl.repository.zoo.ZooModel;
import ai.djl.training.util.ProgressBar;
import ai.djl.translate.TranslateException;

import com.appiancorp.suiteapi.expression.annotations.AppianScriptingFunctionsCategory;
import com.appiancorp.suiteapi.expression.annotations.Function;

import java.io.IOException;

@AppianScriptingFunctionsCategory
public final class HuggingFaceQaInference {

    /**
     * The paragraph is passed first because predict takes the paragraph as its first argument and
     * the question as its second.
     */
    public static void main(String[] args) throws IOException, TrainingDivergedException, ModelException, Exception {
        String paragraph ="He was bitten was Python. Python is programming language.";
        String question="what is use python?";

        String res = predict(paragraph,question);
        System.out.println( res);

    }

    /**
     * Answers the question in answer about the paragraph in questions.
     */
    @Function
    public static String predict(String questions, String answer)
            throws IOException, TranslateException, ModelException {

        // The parameters are reassigned here so the question and paragraph reach QAInput in its
        // (question, paragraph) order.
        String question = answer;
        String paragraph = questions;

        QAInput input = new QAInput(question, paragraph);

        BertTranslator translator = new BertTranslator();

        // Selects a question-answering model whose backbone is bert on the default engine, with
        // loading progress reported by ProgressBar.
        Criteria<QAInput, String> criteria =
                Criteria.builder()
                        .optApplication(Application.NLP.QUESTION_ANSWER)
                        .setTypes(QAInput.class, String.class)
                        .optTranslator(translator)
                        .optFilter("backbone", "bert")
                        .optEngine(Engine.getDefaultEngineName())
                        .optProgress(new ProgressBar())
                        .build();
        System.out.println(ModelZoo.class);
        // Try-with-resources frees the predictor and model after the single prediction, so no
        // model stays loaded between calls.
        try (ZooModel<QAInput, String> model = criteria.loadModel();
             Predictor<QAInput, String> predictor = model.newPredictor()) {

            return(predictor.predict(input));

        }
    }
}
