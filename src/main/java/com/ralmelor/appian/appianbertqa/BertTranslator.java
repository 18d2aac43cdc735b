/*
 * Turns a question and paragraph into token ids, an attention mask and token types for a BERT
 * answer model, then turns its two score arrays back into answer text. prepare must run first to
 * load the vocabulary. processInput keeps the tokens that the next processOutput slices, so calls
 * must pair up on one instance.
 */
package com.ralmelor.appian.appianbertqa;

import ai.djl.modality.nlp.DefaultVocabulary;
import ai.djl.modality.nlp.bert.BertToken;
import ai.djl.modality.nlp.bert.BertTokenizer;
import ai.djl.modality.nlp.qa.QAInput;
import ai.djl.ndarray.NDList;
import ai.djl.ndarray.NDManager;
import ai.djl.translate.Translator;
import ai.djl.translate.TranslatorContext;

import java.util.List;

final class BertTranslator implements Translator<QAInput, String> {

    private final BertTokenizer tokenizer = new BertTokenizer();
    private DefaultVocabulary vocabulary;
    private List<String> tokens;

    @Override
    public void prepare(TranslatorContext ctx) throws Exception {
        vocabulary = DefaultVocabulary.builder()
                .addFromTextFile(ctx.getModel().getArtifact("vocab.txt"))
                .optUnknownToken("[UNK]")
                .build();
    }

    @Override
    public NDList processInput(TranslatorContext ctx, QAInput input) {
        // Both texts are lowercased before encoding, and any token missing from vocab.txt gets the
        // [UNK] index.
        BertToken token = tokenizer.encode(
                input.getQuestion().toLowerCase(), input.getParagraph().toLowerCase());
        tokens = token.getTokens();
        NDManager manager = ctx.getNDManager();
        return new NDList(
                manager.create(tokens.stream().mapToLong(vocabulary::getIndex).toArray()),
                manager.create(token.getAttentionMask().stream().mapToLong(i -> i).toArray()),
                manager.create(token.getTokenTypes().stream().mapToLong(i -> i).toArray()));
    }

    @Override
    public String processOutput(TranslatorContext ctx, NDList list) {
        // The best start and end indexes come from the two score arrays. Using min and max lets a
        // reversed pair still form a span, so start 7 and end 5 yield tokens 5 through 7.
        int start = (int) list.get(0).argMax().getLong();
        int end = (int) list.get(1).argMax().getLong();
        return tokenizer.buildSentence(
                tokens.subList(Math.min(start, end), Math.max(start, end) + 1));
    }
}
